/*
 * Each method packs its arguments into a fresh request Parcel behind the interface token, sends it
 * over the held IBinder with a fixed transaction code, then rethrows any exception the remote side
 * wrote into the reply. The codes run from 1 to 9 and each belongs to one method, so the receiving
 * side must read the same fields in the same order for that code. Flag 0 makes every call
 * synchronous, so the caller blocks until the remote returns. Both Parcels are recycled in finally
 * on every path.
 */
package com.alvavia.sipinterface;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

// Binder proxy that marshals listener callbacks to the remote ISipServiceListener.
class SipServiceListenerProxy
  implements SipCallback
{
  /**
   * Binder of the remote listener; every call goes through it and asBinder hands it back
   * unchanged.
   */
  private IBinder remote;
  
  SipServiceListenerProxy(IBinder paramIBinder)
  {
    this.remote = paramIBinder;
  }
  
  public IBinder asBinder()
  {
    return this.remote;
  }
  
  public void attachCallback(SipCallbackInterface paramSipCallbackInterface, int paramInt)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.alvavia.sipinterface.ISipServiceListener");
      // A null callback is passed on as a null binder instead of failing here.
      localParcel1.writeStrongBinder(paramSipCallbackInterface != null ? paramSipCallbackInterface.asBinder() : null);
      localParcel1.writeInt(paramInt);
      // Code 3; the int follows the binder, in that order.
      this.remote.transact(3, localParcel1, localParcel2, 0);
      // Throws here if the remote wrote an exception into the reply; finally still recycles both
      // Parcels.
      localParcel2.readException();
      return;
    }
    finally
    {
      // Reply is recycled before request, whether transact or readException threw or not.
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
  
  public void notifyCallEvent(int paramInt1, int paramInt2, int paramInt3)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.alvavia.sipinterface.ISipServiceListener");
      // Same three-int layout as notifyEvent; only the code, 6 here and 7 there, tells the two
      // apart.
      localParcel1.writeInt(paramInt1);
      localParcel1.writeInt(paramInt2);
      localParcel1.writeInt(paramInt3);
      this.remote.transact(6, localParcel1, localParcel2, 0);
      localParcel2.readException();
      return;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
  
  public void notifyChange(SipCallbackInterface paramSipCallbackInterface, boolean paramBoolean, int paramInt1, int paramInt2)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    // Same null-to-null mapping as attachCallback, taken before writing starts.
    IBinder localIBinder = paramSipCallbackInterface != null ? paramSipCallbackInterface.asBinder() : null;
    try
    {
      localParcel1.writeInterfaceToken("com.alvavia.sipinterface.ISipServiceListener");
      localParcel1.writeStrongBinder(localIBinder);
      // The boolean travels as an int, 1 for true and 0 for false, placed between the binder and
      // the two ints.
      localParcel1.writeInt(paramBoolean ? 1 : 0);
      localParcel1.writeInt(paramInt1);
      localParcel1.writeInt(paramInt2);
      this.remote.transact(5, localParcel1, localParcel2, 0);
      localParcel2.readException();
      return;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
  
  public void notifyEvent(int paramInt1, int paramInt2, int paramInt3)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.alvavia.sipinterface.ISipServiceListener");
      localParcel1.writeInt(paramInt1);
      localParcel1.writeInt(paramInt2);
      localParcel1.writeInt(paramInt3);
      this.remote.transact(7, localParcel1, localParcel2, 0);
      localParcel2.readException();
      return;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
  
  public void notifyMessage(String paramString)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.alvavia.sipinterface.ISipServiceListener");
      // writeString accepts null, so a null message is sent as a null string.
      localParcel1.writeString(paramString);
      this.remote.transact(9, localParcel1, localParcel2, 0);
      localParcel2.readException();
      return;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
  
  public void notifyRegistration(SipCallbackInterface paramSipCallbackInterface, int paramInt1, String paramString, int paramInt2)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    IBinder localIBinder = paramSipCallbackInterface != null ? paramSipCallbackInterface.asBinder() : null;
    try
    {
      localParcel1.writeInterfaceToken("com.alvavia.sipinterface.ISipServiceListener");
      localParcel1.writeStrongBinder(localIBinder);
      localParcel1.writeInt(paramInt1);
      // The string sits between the two ints, so the field order is binder, int, string, int.
      localParcel1.writeString(paramString);
      localParcel1.writeInt(paramInt2);
      this.remote.transact(2, localParcel1, localParcel2, 0);
      localParcel2.readException();
      return;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
  
  public void notifyStatus(int paramInt1, int paramInt2)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.alvavia.sipinterface.ISipServiceListener");
      localParcel1.writeInt(paramInt1);
      localParcel1.writeInt(paramInt2);
      // Code 8 carries two ints, in argument order.
      this.remote.transact(8, localParcel1, localParcel2, 0);
      localParcel2.readException();
      return;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
  
  public void reloadDeveloperOptions()
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.alvavia.sipinterface.ISipServiceListener");
      // Code 1 carries only the interface token, no arguments.
      this.remote.transact(1, localParcel1, localParcel2, 0);
      localParcel2.readException();
      return;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
  
  public void sendMessage(SipCallbackInterface paramSipCallbackInterface, String paramString)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    IBinder localIBinder = paramSipCallbackInterface != null ? paramSipCallbackInterface.asBinder() : null;
    try
    {
      localParcel1.writeInterfaceToken("com.alvavia.sipinterface.ISipServiceListener");
      localParcel1.writeStrongBinder(localIBinder);
      localParcel1.writeString(paramString);
      // Code 4 carries the binder followed by the string.
      this.remote.transact(4, localParcel1, localParcel2, 0);
      localParcel2.readException();
      return;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
}
