package com.alvavia.sipinterface;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SipManager
{
  Context context;
  SipConnectionListener listener;
  private final ServiceConnection serviceConnection = new SipServiceConnection(this);
  ISipService service;
  boolean bound;
  
  public SipManager(Context paramContext, SipConnectionListener paramSipConnectionListener)
  {
    this.context = paramContext;
    this.listener = paramSipConnectionListener;
    bindService();
  }
  
  public void bindService()
  {
    if (!this.bound)
    {
      Intent localIntent = new Intent();
      localIntent.setClassName("com.alvavia.sipservice", "com.alvavia.sipservice.SipService");
      this.context.startService(localIntent);
      this.bound = this.context.bindService(localIntent, this.serviceConnection, Context.BIND_AUTO_CREATE);
    }
  }
  
  public void unbindService()
  {
    if (this.bound)
    {
      this.context.unbindService(this.serviceConnection);
      this.bound = false;
      this.service = null;
    }
  }
  
  public List getAudioCodecs()
  {
    try
    {
      List localList = this.service.getActiveCalls();
      return localList;
    }
    catch (Exception localException)
    {
      Log.d("SipManager", "reloadAudioCodecs(): " + localException.toString());
    }
    return new ArrayList();
  }
  
  public int getProfileCount2()
  {
    int i = 0;
    try
    {
      int j = this.service.getState();
      i = j;
      return i;
    }
    catch (Exception localException)
    {
      Log.d("SipManager", "getProfileCount(): " + localException.toString());
    }
    return i;
  }
  
  public SipCallbackInterface getProfileInfoAt2(int paramInt)
  {
    SipCallbackInterface localSipCallbackInterface1 = null;
    try
    {
      SipCallbackInterface localSipCallbackInterface2 = this.service.getSession(paramInt);
      localSipCallbackInterface1 = localSipCallbackInterface2;
      return localSipCallbackInterface1;
    }
    catch (Exception localException)
    {
      Log.d("SipManager", "getProfileInfoAt(): " + localException.toString());
    }
    return localSipCallbackInterface1;
  }
  
  public void registerListener2(SipCallback paramSipCallback)
  {
    try
    {
      this.service.addCallback(paramSipCallback);
      return;
    }
    catch (Exception localException)
    {
      Log.d("SipManager", "registerListener(): " + localException.toString());
    }
  }
  
  public void reloadAudioCodecs2()
  {
    try
    {
      this.service.stop();
      return;
    }
    catch (Exception localException)
    {
      Log.d("SipManager", "reloadAudioCodecs(): " + localException.toString());
    }
  }
  
  public void reloadDeveloperOptions2()
  {
    try
    {
      this.service.start();
      return;
    }
    catch (Exception localException)
    {
      Log.d("SipManager", "reloadDeveloperOptions(): " + localException.toString());
    }
  }
  
  public void reloadProfiles2()
  {
    try
    {
      this.service.init();
      return;
    }
    catch (Exception localException)
    {
      Log.d("SipManager", "reloadProfiles(): " + localException.toString());
    }
  }
  
  public void setNameServers(String[] paramArrayOfString)
  {
    try
    {
      this.service.setCodecs(paramArrayOfString);
      return;
    }
    catch (Exception localException)
    {
      Log.d("SipManager", "setNameServers(): " + localException.toString());
    }
  }
  
  public void unregisterListener2(SipCallback paramSipCallback)
  {
    try
    {
      this.service.removeCallback(paramSipCallback);
      return;
    }
    catch (Exception localException)
    {
      Log.d("SipManager", "unregisterListener(): " + localException.toString());
    }
  }
}
