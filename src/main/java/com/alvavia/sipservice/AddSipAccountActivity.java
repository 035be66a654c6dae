/*
 * Applies a command passed in the launch extras to the stored SIP accounts. onCreate hands the
 * extras to handleCommand, which picks a branch by the "command" string: add one account, clear
 * accounts of a type, replace type-3 accounts from JSON, or only record a config version. The
 * first three branches save the SipAccountStore and then send SipService a "reload_profiles"
 * command intent. Each recognized command posts finishTask to run two seconds later; an unknown or
 * missing command posts nothing.
 */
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
  /**
   * The no-argument Handler binds to the looper of the thread building the activity, which is
   * where finishTask later runs.
   */
  Handler handler = new Handler();
  Runnable finishTask = new FinishActivityRunnable(this);
  
  /**
   * A missing key, a null value or a value of another type all give defaultValue, while an empty
   * string is returned as is.
   */
  String getBundleString(Bundle bundle, String key, String defaultValue)
  {
    String value = bundle.getString(key);
    if (value != null) {
      defaultValue = value;
    }
    return defaultValue;
  }
  
  void handleCommand(Bundle extras)
  {
    // Launched without extras, nothing happens and no finishTask is posted.
    if (extras == null) {
      return;
    }
    if (extras.containsKey("command"))
    {
      if ("add_sip_account".equals(extras.getString("command")))
      {
        SipAccountStore store = new SipAccountStore(this);
        int type = extras.getInt("type", 0);
        String server = getBundleString(extras, "server", "");
        int authType = extras.getInt("auth_type", 0);
        String username = getBundleString(extras, "username", "");
        String password = getBundleString(extras, "password", "");
        String authName = getBundleString(extras, "authname", "");
        String displayName = getBundleString(extras, "display_name", "");
        String displayExtension = getBundleString(extras, "display_extension", "");
        String voicemail = getBundleString(extras, "voicemail", "");
        String timezone = getBundleString(extras, "timezone", "");
        // Timeout defaults to 120 and retry interval to 60, the same numbers setSipConfig passes
        // for every account.
        int timeout = extras.getInt("timeout", 120);
        int retryInterval = extras.getInt("retry_interval", 60);
        // store.size() is an index one past the last stored account, e.g. 2 when two are stored;
        // the null sits where setSipConfig passes its proxy list.
        store.updateAccount(store.size(), type, server, authType, username, password, authName, displayName, displayExtension, voicemail, timeout, retryInterval, null, true, true, false);
        store.save(this);
        AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        // An empty or absent timezone skips setTimeZone and leaves the device zone unchanged.
        if ((alarmManager != null) && (!TextUtils.isEmpty(timezone))) {
          alarmManager.setTimeZone(timezone);
        }
        Intent intent = new Intent();
        intent.setClassName(this, SipService.class.getName());
        // The store is saved before this request is sent, so the reload is only asked for after
        // store.save returns.
        intent.putExtra("command", "reload_profiles");
        startService(intent);
        this.handler.postDelayed(this.finishTask, 2000L);
      }
      else if ("clear_sip_account".equals(extras.getString("command")))
      {
        SipAccountStore store = new SipAccountStore(this);
        // Type defaults to 3 here, while the add and set branches default to 0.
        store.removeAccountsByType(extras.getInt("type", 3));
        store.save(this);
        Intent intent = new Intent();
        intent.setClassName(this, SipService.class.getName());
        intent.putExtra("command", "reload_profiles");
        startService(intent);
        this.handler.postDelayed(this.finishTask, 2000L);
      }
      else if ("set_sip_cfg".equals(extras.getString("command")))
      {
        int type = extras.getInt("type", 0);
        String sipConfig = getBundleString(extras, "sip_cfg", "");
        String otherSipConfigs = getBundleString(extras, "other_sip_cfgs", "");
        String configVersion = getBundleString(extras, "cfgversion", "");
        // setSipConfig always removes type-3 accounts whatever this type is; type only tags the
        // accounts it adds.
        setSipConfig(type, sipConfig, otherSipConfigs, configVersion);
        Intent intent = new Intent();
        intent.setClassName(this, SipService.class.getName());
        intent.putExtra("command", "reload_profiles");
        startService(intent);
        this.handler.postDelayed(this.finishTask, 2000L);
      }
      else if ("set_cfg_version".equals(extras.getString("command")))
      {
        // Only the version is written; no accounts change and SipService is not asked to reload.
        SipAccountStore.setConfigVersion(this, getBundleString(extras, "cfgversion", ""));
        this.handler.postDelayed(this.finishTask, 2000L);
      }
    }
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // getExtras may return null, which handleCommand treats as no command.
    handleCommand(getIntent().getExtras());
  }
  
  void setSipConfig(int type, String sipConfig, String otherSipConfigs, String configVersion)
  {
    SipAccountStore store = new SipAccountStore(this);
    // The removal is only in memory until store.save runs.
    store.removeAccountsByType(3);
    try
    {
      // Any JSON error, including an invalid sip_cfg, jumps to the catch; the primary account is
      // added before other_sip_cfgs is parsed, so a bad list still leaves it in the store.
      JSONObject config = new JSONObject(sipConfig);
      String server = config.optString("sip_server");
      String username = config.optString("sip_username");
      String password = config.optString("sip_password");
      // sip_auth "ip" maps to auth type 1; any other value, or none, to 0.
      int authType = "ip".equals(config.optString("sip_auth")) ? 1 : 0;
      String displayName = config.optString("name");
      String displayExtension = config.optString("extension");
      String voicemail = config.optString("voicemail");
      // optString yields an empty string for a missing key, so an absent voicemail becomes
      // "voicemail".
      if ((voicemail == null) || (voicemail.length() == 0)) {
        voicemail = "voicemail";
      }
      String authName = config.optString("sip_authname");
      String proxy = config.optString("sip_proxy");
      String[] proxies = null;
      // An empty sip_proxy gives a null proxy list; otherwise a one-element array.
      if ((proxy != null) && (proxy.length() > 0)) {
        proxies = new String[] { proxy };
      }
      store.addAccount(type, server, authType, username, password, authName, displayName, displayExtension, voicemail, 120, 60, proxies, true, true, false);
      // The account just added is the last one, so size()-1 makes it the default; e.g. with one
      // non-type-3 account left, size is 2 and the index is 1.
      store.setDefaultIndex(store.size() - 1);
      String timezone = config.optString("timezone");
      AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
      if ((alarmManager != null) && (!TextUtils.isEmpty(timezone))) {
        alarmManager.setTimeZone(timezone);
      }
      // The default "" for other_sip_cfgs is not a JSON array and throws here after the primary
      // account is set, so the catch logs it and, the store being non-empty, saving still happens.
      JSONArray otherConfigs = new JSONArray(otherSipConfigs);
      for (int j = 0; j < otherConfigs.length(); j++)
      {
        // A non-object entry gives null here, and the NullPointerException on the next line ends
        // the loop in the catch, keeping entries added so far.
        JSONObject otherConfig = otherConfigs.optJSONObject(j);
        String otherServer = otherConfig.optString("sip_server");
        String otherUsername = otherConfig.optString("sip_username");
        String otherPassword = otherConfig.optString("sip_password");
        int otherAuthType = "ip".equals(otherConfig.optString("sip_auth")) ? 1 : 0;
        // Other accounts reuse the primary's display name and extension, with an empty auth name,
        // fixed "voicemail" and no proxies.
        store.addAccount(type, otherServer, otherAuthType, otherUsername, otherPassword, "", displayName, displayExtension, "voicemail", 120, 60, null, true, true, false);
      }
    }
    catch (Exception e)
    {
      Log.d("AddSipAccountActivity", "setSipCfg() fail: " + e);
      // Without a primary account nothing is saved, so the stored accounts and version stay.
      if (store.size() == 0) {
        return;
      }
    }
    // Reached after success or after a failure that left accounts in the store; the version is
    // recorded only together with a save.
    store.save(this);
    SipAccountStore.setConfigVersion(this, configVersion);
  }
}
