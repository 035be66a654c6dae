/*
 * Bridges Android's binding callbacks into a SipManager by writing its package-visible service
 * field and forwarding connect and disconnect to its listener when one is set. On connect, service
 * is assigned before onConnected runs, so the listener can use the manager at once; on disconnect
 * it is nulled first.
 */
package com.alvavia.sipinterface;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class SipServiceConnection
  implements ServiceConnection
{
  final SipManager manager;
  
  SipServiceConnection(SipManager manager)
  {
    this.manager = manager;
  }
  
  public void onServiceConnected(ComponentName name, IBinder binder)
  {
    this.manager.service = SipServiceStub.asInterface(binder);
    if (this.manager.listener != null) {
      this.manager.listener.onConnected();
    }
  }
  
  public void onServiceDisconnected(ComponentName name)
  {
    this.manager.service = null;
    if (this.manager.listener != null) {
      this.manager.listener.onDisconnected();
    }
  }
}
