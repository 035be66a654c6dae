/*
 * Client-side wrapper that binds to SipService in the com.alvavia.sipservice package and forwards
 * calls to the ISipService it receives. Binding starts in the constructor, but the service field
 * is filled only later by SipServiceConnection, and unbindService clears it again. Every
 * forwarding method catches any exception, including the NullPointerException of calling while
 * service is null, logs it, and returns 0, null, an empty list or nothing.
 */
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
  /**
   * Built with this manager so its callbacks can set service and notify listener.
   */
  private final ServiceConnection serviceConnection = new SipServiceConnection(this);
  ISipService service;
  boolean bound;
  
  public SipManager(Context context, SipConnectionListener listener)
  {
    this.context = context;
    this.listener = listener;
    // Binding is asynchronous, so service is still null when the constructor returns.
    bindService();
  }
  
  public void bindService()
  {
    if (!this.bound)
    {
      Intent intent = new Intent();
      intent.setClassName("com.alvavia.sipservice", "com.alvavia.sipservice.SipService");
      // Starting before binding keeps the service running after unbindService, since a started
      // service outlives its bindings.
      this.context.startService(intent);
      // bound holds bindService's result, so a failed bind leaves it false and a later call tries
      // again.
      this.bound = this.context.bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
    }
  }
  
  public void unbindService()
  {
    if (this.bound)
    {
      this.context.unbindService(this.serviceConnection);
      this.bound = false;
      // Android does not call onServiceDisconnected for an explicit unbind, so the listener gets
      // no onDisconnected here.
      this.service = null;
    }
  }
  
  public List getAudioCodecs()
  {
    try
    {
      return this.service.getActiveCalls();
    }
    catch (Exception localException)
    {
      Log.d("SipManager", "reloadAudioCodecs(): " + localException.toString());
    }
    return new ArrayList();
  }
  
  public int getProfileCount2()
  {
    try
    {
      return this.service.getState();
    }
    catch (Exception localException)
    {
      Log.d("SipManager", "getProfileCount(): " + localException.toString());
    }
    return 0;
  }
  
  public SipCallbackInterface getProfileInfoAt2(int index)
  {
    try
    {
      return this.service.getSession(index);
    }
    catch (Exception localException)
    {
      Log.d("SipManager", "getProfileInfoAt(): " + localException.toString());
    }
    return null;
  }
  
  public void registerListener2(SipCallback callback)
  {
    try
    {
      this.service.addCallback(callback);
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
  
  public void setNameServers(String[] nameServers)
  {
    try
    {
      this.service.setCodecs(nameServers);
      return;
    }
    catch (Exception localException)
    {
      Log.d("SipManager", "setNameServers(): " + localException.toString());
    }
  }
  
  public void unregisterListener2(SipCallback callback)
  {
    try
    {
      this.service.removeCallback(callback);
      return;
    }
    catch (Exception localException)
    {
      Log.d("SipManager", "unregisterListener(): " + localException.toString());
    }
  }
}
