package com.alvavia.sipinterface;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class SipServiceConnection
  implements ServiceConnection
{
  final SipManager manager;
  
  SipServiceConnection(SipManager paramSipManager)
  {
    this.manager = paramSipManager;
  }
  
  public void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder)
  {
    SipManager localSipManager = this.manager;
    ISipService localSipService = SipServiceStub.asInterface(paramIBinder);
    localSipManager.service = localSipService;
    if (this.manager.listener != null) {
      this.manager.listener.onConnected();
    }
  }
  
  public void onServiceDisconnected(ComponentName paramComponentName)
  {
    this.manager.service = null;
    if (this.manager.listener != null) {
      this.manager.listener.onDisconnected();
    }
  }
}
