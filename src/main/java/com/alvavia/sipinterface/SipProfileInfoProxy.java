/*
 * Client side of SipCallbackInterface, and home of the transaction helpers the other proxies
 * reuse. call builds and sends a request of int arguments, and the static readers take one value
 * from the reply and then recycle it.
 */
package com.alvavia.sipinterface;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

// Binder proxy that reads a remote SipCallbackInterface.
class SipProfileInfoProxy
  implements SipCallbackInterface
{
  private IBinder remote;
  
  SipProfileInfoProxy(IBinder paramIBinder)
  {
    this.remote = paramIBinder;
  }
  
  public IBinder asBinder()
  {
    return this.remote;
  }
  
  /**
   * Sends one transaction with its int arguments and returns the reply, past its exception header.
   * The caller reads the result and recycles the reply.
   */
  static Parcel call(IBinder remote, String descriptor, int code, int... args)
    throws RemoteException
  {
    // Both parcels are obtained up front, and the request is recycled in finally on every path.
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken(descriptor);
      for (int arg : args) {
        localParcel1.writeInt(arg);
      }
      remote.transact(code, localParcel1, localParcel2, 0);
      // Rethrows an error the remote side reported, which sends control to the catch below.
      localParcel2.readException();
      // On success the reply leaves here unrecycled, and the caller owns it from this point.
      return localParcel2;
    }
    catch (RemoteException | RuntimeException localException)
    {
      // On failure the reply is recycled before rethrowing, so the caller never receives it.
      localParcel2.recycle();
      throw localException;
    }
    finally
    {
      localParcel1.recycle();
    }
  }
  
  static String readString(Parcel paramParcel)
  {
    // Each reader consumes one value and recycles the parcel, so a reply serves exactly one read.
    String str = paramParcel.readString();
    paramParcel.recycle();
    return str;
  }
  
  static int readInt(Parcel paramParcel)
  {
    int i = paramParcel.readInt();
    paramParcel.recycle();
    return i;
  }
  
  /**
   * The instance readers send a code with no arguments, which is all the twelve getters need.
   */
  String readString(int code)
    throws RemoteException
  {
    return readString(call(this.remote, SipProfileInfoStub.DESCRIPTOR, code));
  }
  
  int readInt(int code)
    throws RemoteException
  {
    return readInt(call(this.remote, SipProfileInfoStub.DESCRIPTOR, code));
  }
  
  public String getDisplayName() throws RemoteException { return readString(1); }
  
  public int getAccountId() throws RemoteException { return readInt(2); }
  
  public String getUserName() throws RemoteException { return readString(3); }
  
  public String getDomain() throws RemoteException { return readString(4); }
  
  public String getProxy() throws RemoteException { return readString(5); }
  
  public String getRegistrar() throws RemoteException { return readString(6); }
  
  public String getContact() throws RemoteException { return readString(7); }
  
  public String getTransport() throws RemoteException { return readString(8); }
  
  public int getStatus() throws RemoteException { return readInt(9); }
  
  /**
   * Code 10 returns an int, and any nonzero value means true.
   */
  public boolean hasVoicemail() throws RemoteException { return readInt(10) != 0; }
  
  public int getVoicemailCount() throws RemoteException { return readInt(11); }
  
  public int getPriority() throws RemoteException { return readInt(12); }
}
