/*
 * Client side of SipCallInfo. Each getter sends its code, 1 to 9, and decodes the reply by type.
 * Ints and strings go through the shared readers, while tags, longs and binders are read inline.
 */
package com.alvavia.sipinterface;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

// Binder proxy that reads a remote SipCallInfo.
class SipCallInfoProxy
  implements SipCallInfo
{
  private IBinder remote;
  
  SipCallInfoProxy(IBinder paramIBinder)
  {
    this.remote = paramIBinder;
  }
  
  public IBinder asBinder()
  {
    return this.remote;
  }
  
  /**
   * The returned reply is already past its exception header, and whoever reads it must recycle it.
   */
  Parcel call(int code, int... args)
    throws RemoteException
  {
    return SipProfileInfoProxy.call(this.remote, SipCallInfoStub.DESCRIPTOR, code, args);
  }
  
  public int getCallId() throws RemoteException { return SipProfileInfoProxy.readInt(call(1)); }
  
  public int getCallStatus(int paramInt) throws RemoteException { return SipProfileInfoProxy.readInt(call(2, paramInt)); }
  
  public String getDisplayName() throws RemoteException { return SipProfileInfoProxy.readString(call(3)); }
  
  public SipCallTag getTag()
    throws RemoteException
  {
    Parcel localParcel = call(4);
    try
    {
      // The service writes 1 before a tag and 0 for none, so a zero yields null without reading
      // any body.
      return localParcel.readInt() != 0 ? (SipCallTag)SipCallTag.CREATOR.createFromParcel(localParcel) : null;
    }
    finally
    {
      localParcel.recycle();
    }
  }
  
  public int getDuration() throws RemoteException { return SipProfileInfoProxy.readInt(call(5)); }
  
  public int getState() throws RemoteException { return SipProfileInfoProxy.readInt(call(6)); }
  
  public long getStartTime()
    throws RemoteException
  {
    Parcel localParcel = call(7);
    try
    {
      // There is no shared long reader, so this method recycles the reply itself.
      return localParcel.readLong();
    }
    finally
    {
      localParcel.recycle();
    }
  }
  
  public SipCallGroupInfo getGroupInfo()
    throws RemoteException
  {
    Parcel localParcel = call(8);
    try
    {
      // A null binder in the reply makes asInterface return null, matching a stub that had no
      // group.
      return SipCallGroupInfoStub.asInterface(localParcel.readStrongBinder());
    }
    finally
    {
      localParcel.recycle();
    }
  }
  
  public int getRole() throws RemoteException { return SipProfileInfoProxy.readInt(call(9)); }
}
