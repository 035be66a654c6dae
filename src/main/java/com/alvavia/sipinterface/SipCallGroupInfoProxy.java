/*
 * Each getter sends transaction code 1, 2 or 3 with any int arguments and reads one int back. It
 * goes through SipProfileInfoProxy's shared helpers, which check the exception header and recycle
 * the reply.
 */
package com.alvavia.sipinterface;

import android.os.IBinder;
import android.os.RemoteException;

// Binder proxy that reads a remote SipCallGroupInfo.
class SipCallGroupInfoProxy
  implements SipCallGroupInfo
{
  private IBinder remote;
  
  SipCallGroupInfoProxy(IBinder paramIBinder)
  {
    this.remote = paramIBinder;
  }
  
  public IBinder asBinder()
  {
    return this.remote;
  }
  
  /**
   * getGroupState passes its index through these varargs, and each one is written as an int after
   * the interface token.
   */
  int readInt(int code, int... args)
    throws RemoteException
  {
    return SipProfileInfoProxy.readInt(SipProfileInfoProxy.call(this.remote, SipCallGroupInfoStub.DESCRIPTOR, code, args));
  }
  
  public int getGroupCount() throws RemoteException { return readInt(1); }
  
  public int getGroupState(int paramInt) throws RemoteException { return readInt(2, paramInt); }
  
  public int getActiveGroupCount() throws RemoteException { return readInt(3); }
}
