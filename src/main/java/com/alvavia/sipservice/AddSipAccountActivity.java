package com.alvavia.sipservice;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.alvavia.sipservice.preference.SipAccountStore;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddSipAccountActivity extends Activity
{
  Handler handler = new Handler();
  Runnable reloadTask = new FinishActivityRunnable(this);
  
  String getBundleString(Bundle paramBundle, String paramString1, String paramString2)
  {
    String str = paramBundle.getString(paramString1);
    if (str != null) {
      paramString2 = str;
    }
    return paramString2;
  }
  
  void handleCommand(Bundle paramBundle)
  {
    if (paramBundle == null) {
      return;
    }
    if (paramBundle.containsKey("command"))
    {
      if ("add_sip_account".equals(paramBundle.getString("command")))
      {
        SipAccountStore localSipAccountStore = new SipAccountStore(this);
        int i = paramBundle.getInt("type", 0);
        String str1 = getBundleString(paramBundle, "server", "");
        int j = paramBundle.getInt("auth_type", 0);
        String str2 = getBundleString(paramBundle, "username", "");
        String str3 = getBundleString(paramBundle, "password", "");
        String str4 = getBundleString(paramBundle, "authname", "");
        String str5 = getBundleString(paramBundle, "display_name", "");
        String str6 = getBundleString(paramBundle, "display_extension", "");
        String str7 = getBundleString(paramBundle, "voicemail", "");
        String str8 = getBundleString(paramBundle, "timezone", "");
        int k = paramBundle.getInt("timeout", 120);
        int m = paramBundle.getInt("retry_interval", 60);
        localSipAccountStore.updateAccount(localSipAccountStore.size(), i, str1, j, str2, str3, str4, str5, str6, str7, k, m, null, true, true, false);
        localSipAccountStore.save(this);
        AlarmManager localAlarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        if ((localAlarmManager != null) && (!TextUtils.isEmpty(str8))) {
          localAlarmManager.setTimeZone(str8);
        }
        Intent localIntent3 = new Intent();
        localIntent3.setClassName(this, SipService.class.getName());
        localIntent3.putExtra("command", "reload_profiles");
        startService(localIntent3);
        this.handler.postDelayed(this.reloadTask, 2000L);
      }
      else if ("clear_sip_account".equals(paramBundle.getString("command")))
      {
        SipAccountStore localSipAccountStore3 = new SipAccountStore(this);
        localSipAccountStore3.removeAccountsByType(paramBundle.getInt("type", 3));
        localSipAccountStore3.save(this);
        Intent localIntent2 = new Intent();
        localIntent2.setClassName(this, SipService.class.getName());
        localIntent2.putExtra("command", "reload_profiles");
        startService(localIntent2);
        this.handler.postDelayed(this.reloadTask, 2000L);
      }
      else if ("set_sip_cfg".equals(paramBundle.getString("command")))
      {
        int n = paramBundle.getInt("type", 0);
        String str9 = getBundleString(paramBundle, "sip_cfg", "");
        String str10 = getBundleString(paramBundle, "other_sip_cfgs", "");
        String str11 = getBundleString(paramBundle, "cfgversion", "");
        setSipConfig(n, str9, str10, str11);
        Intent localIntent1 = new Intent();
        localIntent1.setClassName(this, SipService.class.getName());
        localIntent1.putExtra("command", "reload_profiles");
        startService(localIntent1);
        this.handler.postDelayed(this.reloadTask, 2000L);
      }
      else if ("set_cfg_version".equals(paramBundle.getString("command")))
      {
        SipAccountStore.setConfigVersion(this, getBundleString(paramBundle, "cfgversion", ""));
        this.handler.postDelayed(this.reloadTask, 2000L);
      }
    }
  }
  
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    handleCommand(getIntent().getExtras());
  }
  
  void setSipConfig(int paramInt, String paramString1, String paramString2, String paramString3)
  {
    SipAccountStore localSipAccountStore = new SipAccountStore(this);
    localSipAccountStore.removeAccountsByType(3);
    try
    {
      JSONObject localJSONObject = new JSONObject(paramString1);
      String str1 = localJSONObject.optString("sip_server");
      String str2 = localJSONObject.optString("sip_username");
      String str3 = localJSONObject.optString("sip_password");
      int i = "ip".equals(localJSONObject.optString("sip_auth")) ? 1 : 0;
      String str4 = localJSONObject.optString("name");
      String str5 = localJSONObject.optString("extension");
      String str6 = localJSONObject.optString("voicemail");
      if ((str6 == null) || (str6.length() == 0)) {
        str6 = "voicemail";
      }
      String str7 = localJSONObject.optString("sip_authname");
      String str8 = localJSONObject.optString("sip_proxy");
      String[] arrayOfString = null;
      if (str8 != null)
      {
        int i2 = str8.length();
        arrayOfString = null;
        if (i2 > 0) {
          arrayOfString = new String[] { str8 };
        }
      }
      localSipAccountStore.addAccount(paramInt, str1, i, str2, str3, str7, str4, str5, str6, 120, 60, arrayOfString, true, true, false);
      localSipAccountStore.setDefaultIndex(-1 + localSipAccountStore.size());
      String str9 = localJSONObject.optString("timezone");
      AlarmManager localAlarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
      if ((localAlarmManager != null) && (!TextUtils.isEmpty(str9))) {
        localAlarmManager.setTimeZone(str9);
      }
      JSONArray localJSONArray = new JSONArray(paramString2);
      for (int j = 0; j < localJSONArray.length(); j++)
      {
        JSONObject localJSONObject2 = localJSONArray.optJSONObject(j);
        String str10 = localJSONObject2.optString("sip_server");
        String str11 = localJSONObject2.optString("sip_username");
        String str12 = localJSONObject2.optString("sip_password");
        int n = "ip".equals(localJSONObject2.optString("sip_auth")) ? 1 : 0;
        String str13 = "";
        localSipAccountStore.addAccount(paramInt, str10, n, str11, str12, str13, str4, str5, "voicemail", 120, 60, null, true, true, false);
      }
    }
    catch (Exception localException)
    {
      Log.d("AddSipAccountActivity", "setSipCfg() fail: " + localException);
      // Without a primary account nothing is saved, so the stored accounts and version stay.
      if (localSipAccountStore.size() == 0) {
        return;
      }
    }
    localSipAccountStore.save(this);
    SipAccountStore.setConfigVersion(this, paramString3);
  }
}
