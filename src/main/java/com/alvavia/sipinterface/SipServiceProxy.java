/*
 * Client side of the service, where each method marshals one request and blocks for the reply.
 * Every method obtains a request and a reply parcel and writes the interface token, then its
 * arguments in parameter order. It calls transact with its own code and flags 0, lets
 * readException rethrow any error the service reported, reads at most one result, and recycles
 * both parcels in finally. Codes 1 to 36 are each used by exactly one method, and the methods
 * appear out of numeric order, so only the code ties a method to the service side.
 */
package com.alvavia.sipinterface;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

// Binder proxy that marshals ISipService calls to the remote SipService.
class SipServiceProxy
  implements ISipService
{
  /**
   * The service binder every request goes to; asBinder hands it back unchanged.
   */
  private IBinder remote;
  
  SipServiceProxy(IBinder paramIBinder)
  {
    this.remote = paramIBinder;
  }
  
  public IBinder asBinder()
  {
    return this.remote;
  }
  
  /**
   * Code 1 sends the listener's binder. A null listener is written as a null binder instead of
   * failing.
   */
  public void addCallback(SipCallback paramSipCallback)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    IBinder localIBinder = paramSipCallback != null ? paramSipCallback.asBinder() : null;
    try
    {
      localParcel1.writeInterfaceToken("com.alvavia.sipinterface.ISipService");
      localParcel1.writeStrongBinder(localIBinder);
      this.remote.transact(1, localParcel1, localParcel2, 0);
      // If the service reported an error, this throws, and finally still recycles both parcels.
      localParcel2.readException();
      return;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
  
  /**
   * Code 18 with one int. The reply holds a binder that is wrapped as a SipCallInfo, or null when
   * the service wrote a null binder.
   */
  public SipCallInfo getAccount(int paramInt)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.alvavia.sipinterface.ISipService");
      localParcel1.writeInt(paramInt);
      this.remote.transact(18, localParcel1, localParcel2, 0);
      localParcel2.readException();
      // The wrapping runs inside the return expression, before finally recycles the reply, so the
      // binder is read while the parcel is still valid.
      return SipCallInfoStub.asInterface(localParcel2.readStrongBinder());
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
  
  /**
   * Code 6, no arguments: the reply is a list of strings.
   */
  public List getActiveCalls()
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.alvavia.sipinterface.ISipService");
      this.remote.transact(6, localParcel1, localParcel2, 0);
      localParcel2.readException();
      // createStringArrayList builds a new list independent of the parcel, or returns null if the
      // service wrote a null list.
      return localParcel2.createStringArrayList();
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
  
  /**
   * Code 13 with one int. The binder is wrapped by SipProfileInfoStub.asInterface, which gives the
   * local object in-process or a SipProfileInfoProxy otherwise.
   */
  public SipCallbackInterface getSession(int paramInt)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.alvavia.sipinterface.ISipService");
      localParcel1.writeInt(paramInt);
      this.remote.transact(13, localParcel1, localParcel2, 0);
      localParcel2.readException();
      return SipProfileInfoStub.asInterface(localParcel2.readStrongBinder());
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
  
  /**
   * Code 12, no arguments, one int back.
   */
  public int getState()
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.alvavia.sipinterface.ISipService");
      this.remote.transact(12, localParcel1, localParcel2, 0);
      localParcel2.readException();
      // The int is copied out before finally recycles the reply.
      return localParcel2.readInt();
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
  
  /**
   * Code 17 with one int, decoded exactly like getAccount into a SipCallInfo or null.
   */
  public SipCallInfo getCall(int paramInt)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.alvavia.sipinterface.ISipService");
      localParcel1.writeInt(paramInt);
      this.remote.transact(17, localParcel1, localParcel2, 0);
      localParcel2.readException();
      return SipCallInfoStub.asInterface(localParcel2.readStrongBinder());
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
  
  /**
   * Code 20 sends one int and reads one string back. setCallName sends an int and a string under
   * code 34.
   */
  public String getCallName(int paramInt)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.alvavia.sipinterface.ISipService");
      localParcel1.writeInt(paramInt);
      this.remote.transact(20, localParcel1, localParcel2, 0);
      localParcel2.readException();
      return localParcel2.readString();
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
  
  /**
   * Code 14, no arguments, one int back.
   */
  public int getCount()
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.alvavia.sipinterface.ISipService");
      this.remote.transact(14, localParcel1, localParcel2, 0);
      localParcel2.readException();
      return localParcel2.readInt();
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
  
  /**
   * Code 16, no arguments, one int back. This is a separate transaction from getState's code 12.
   */
  public int getStatus()
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.alvavia.sipinterface.ISipService");
      this.remote.transact(16, localParcel1, localParcel2, 0);
      localParcel2.readException();
      return localParcel2.readInt();
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
  
  /**
   * Code 8, no arguments, one string back.
   */
  public String getVersion()
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.alvavia.sipinterface.ISipService");
      this.remote.transact(8, localParcel1, localParcel2, 0);
      localParcel2.readException();
      return localParcel2.readString();
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
  
  /**
   * Code 36, the highest code in use, sends one string and reads one string back.
   */
  public String getSipUri(String paramString)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.alvavia.sipinterface.ISipService");
      localParcel1.writeString(paramString);
      this.remote.transact(36, localParcel1, localParcel2, 0);
      localParcel2.readException();
      return localParcel2.readString();
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
  
  /**
   * Code 19 with one int. The reply carries a presence int, followed by fourteen longs when that
   * int is nonzero.
   */
  public JbufStateInfo getBufferState(int paramInt)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.alvavia.sipinterface.ISipService");
      localParcel1.writeInt(paramInt);
      this.remote.transact(19, localParcel1, localParcel2, 0);
      localParcel2.readException();
      JbufStateInfo localJbufStateInfo;
      // For example, a reply flag of 0 yields null and reads nothing more. A flag of 1 hands the
      // parcel to JbufStateInfo.CREATOR, which reads the fourteen longs that follow.
      if (localParcel2.readInt() != 0)
      {
        // The cast is needed because CREATOR is declared with a raw type and returns Object.
        localJbufStateInfo = (JbufStateInfo) JbufStateInfo.CREATOR.createFromParcel(localParcel2);
      }
      else
      {
        localJbufStateInfo = null;
      }
      return localJbufStateInfo;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
  
  /**
   * Code 10, no arguments and no result. readException still runs, so an error the service reports
   * surfaces here as an exception.
   */
  public void destroy()
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.alvavia.sipinterface.ISipService");
      this.remote.transact(10, localParcel1, localParcel2, 0);
      localParcel2.readException();
      return;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
  
  /**
   * Code 11 with fourteen values written in parameter order: a string, an int, six strings, two
   * ints, a string array and three flags. These are the same types and order as
   * SipAccount.configure.
   */
  public void dial(String paramString1, int paramInt1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6, String paramString7, int paramInt2, int paramInt3, String[] paramArrayOfString, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.alvavia.sipinterface.ISipService");
      localParcel1.writeString(paramString1);
      localParcel1.writeInt(paramInt1);
      localParcel1.writeString(paramString2);
      localParcel1.writeString(paramString3);
      localParcel1.writeString(paramString4);
      localParcel1.writeString(paramString5);
      localParcel1.writeString(paramString6);
      localParcel1.writeString(paramString7);
      localParcel1.writeInt(paramInt2);
      localParcel1.writeInt(paramInt3);
      // writeStringArray records the array length before the elements, so the receiver knows how
      // many strings to read.
      localParcel1.writeStringArray(paramArrayOfString);
      // Each flag is sent as 1 for true and 0 for false, and the receiver must read the three ints
      // in this order.
      localParcel1.writeInt(paramBoolean1 ? 1 : 0);
      localParcel1.writeInt(paramBoolean2 ? 1 : 0);
      localParcel1.writeInt(paramBoolean3 ? 1 : 0);
      // Flags 0 makes transact wait for the service to finish before readException checks the
      // outcome.
      this.remote.transact(11, localParcel1, localParcel2, 0);
      localParcel2.readException();
      return;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
  
  /**
   * Code 9, no arguments and no result.
   */
  public void init()
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.alvavia.sipinterface.ISipService");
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
  
  /**
   * Code 21 sends an int, a string, then an optional SipCallTag, written as a presence int
   * followed by the tag's two ints.
   */
  public void makeCallWithTag(int paramInt, String paramString, SipCallTag paramSipCallTag)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.alvavia.sipinterface.ISipService");
      localParcel1.writeInt(paramInt);
      localParcel1.writeString(paramString);
      // For example, an int of 2 with tag (5, 7) writes 2, the string, 1, 5, 7. With no tag it
      // writes 2, the string, 0.
      if (paramSipCallTag != null)
      {
        localParcel1.writeInt(1);
        // Flags 0 is passed here, and SipCallTag.writeToParcel ignores flags either way.
        paramSipCallTag.writeToParcel(localParcel1, 0);
      }
      else
      {
        localParcel1.writeInt(0);
      }
      this.remote.transact(21, localParcel1, localParcel2, 0);
      localParcel2.readException();
      return;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
  
  /**
   * Code 23, no arguments and no result; resume uses code 25.
   */
  public void pause()
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.alvavia.sipinterface.ISipService");
      this.remote.transact(23, localParcel1, localParcel2, 0);
      localParcel2.readException();
      return;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
  
  /**
   * Code 22 sends a string, then the same nullable-tag encoding as makeCallWithTag, without the
   * leading int.
   */
  public void registerAccount(String paramString, SipCallTag paramSipCallTag)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.alvavia.sipinterface.ISipService");
      localParcel1.writeString(paramString);
      if (paramSipCallTag != null)
      {
        localParcel1.writeInt(1);
        paramSipCallTag.writeToParcel(localParcel1, 0);
      }
      else
      {
        localParcel1.writeInt(0);
      }
      this.remote.transact(22, localParcel1, localParcel2, 0);
      localParcel2.readException();
      return;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
  
  /**
   * Code 15 with one int and no result.
   */
  public void release(int paramInt)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.alvavia.sipinterface.ISipService");
      localParcel1.writeInt(paramInt);
      this.remote.transact(15, localParcel1, localParcel2, 0);
      localParcel2.readException();
      return;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
  
  /**
   * Code 2, mirroring addCallback: it sends the listener's binder, or a null binder for a null
   * listener.
   */
  public void removeCallback(SipCallback paramSipCallback)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    IBinder localIBinder = paramSipCallback != null ? paramSipCallback.asBinder() : null;
    try
    {
      localParcel1.writeInterfaceToken("com.alvavia.sipinterface.ISipService");
      localParcel1.writeStrongBinder(localIBinder);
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
  
  /**
   * Code 25, no arguments and no result.
   */
  public void resume()
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.alvavia.sipinterface.ISipService");
      this.remote.transact(25, localParcel1, localParcel2, 0);
      localParcel2.readException();
      return;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
  
  /**
   * Code 3 with one int and no result.
   */
  public void setActiveAccount(int paramInt)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.alvavia.sipinterface.ISipService");
      localParcel1.writeInt(paramInt);
      this.remote.transact(3, localParcel1, localParcel2, 0);
      localParcel2.readException();
      return;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
  
  /**
   * Code 34 writes the int and then the string, and the service must read them in that order.
   */
  public void setCallName(int paramInt, String paramString)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.alvavia.sipinterface.ISipService");
      localParcel1.writeInt(paramInt);
      localParcel1.writeString(paramString);
      this.remote.transact(34, localParcel1, localParcel2, 0);
      localParcel2.readException();
      return;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
  
  /**
   * Code 35 sends two ints in parameter order, with no result.
   */
  public void setCallState(int paramInt1, int paramInt2)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.alvavia.sipinterface.ISipService");
      localParcel1.writeInt(paramInt1);
      localParcel1.writeInt(paramInt2);
      this.remote.transact(35, localParcel1, localParcel2, 0);
      localParcel2.readException();
      return;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
  
  /**
   * Code 5 sends the whole string array in one request: the length first, then each string.
   */
  public void setCodecs(String[] paramArrayOfString)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.alvavia.sipinterface.ISipService");
      localParcel1.writeStringArray(paramArrayOfString);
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
  
  /**
   * Code 30 sends an int and a boolean. isEnabled sends the same kind of int under code 29 and
   * reads a nonzero reply as true.
   */
  public void setFlag(int paramInt, boolean paramBoolean)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.alvavia.sipinterface.ISipService");
      localParcel1.writeInt(paramInt);
      // false is sent as 0 and true as 1.
      localParcel1.writeInt(paramBoolean ? 1 : 0);
      this.remote.transact(30, localParcel1, localParcel2, 0);
      localParcel2.readException();
      return;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
  
  /**
   * Code 24 with one int and no result.
   */
  public void setMode(int paramInt)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.alvavia.sipinterface.ISipService");
      localParcel1.writeInt(paramInt);
      this.remote.transact(24, localParcel1, localParcel2, 0);
      localParcel2.readException();
      return;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
  
  /**
   * Code 27 takes an int rather than a boolean and sends it unchanged.
   */
  public void setMute(int paramInt)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.alvavia.sipinterface.ISipService");
      localParcel1.writeInt(paramInt);
      this.remote.transact(27, localParcel1, localParcel2, 0);
      localParcel2.readException();
      return;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
  
  /**
   * Code 28 with one int and no result.
   */
  public void setPriority(int paramInt)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.alvavia.sipinterface.ISipService");
      localParcel1.writeInt(paramInt);
      this.remote.transact(28, localParcel1, localParcel2, 0);
      localParcel2.readException();
      return;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
  
  /**
   * Code 26 with one int and no result.
   */
  public void setVolume(int paramInt)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.alvavia.sipinterface.ISipService");
      localParcel1.writeInt(paramInt);
      this.remote.transact(26, localParcel1, localParcel2, 0);
      localParcel2.readException();
      return;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
  
  /**
   * Code 4, no arguments and no result; stop uses code 7.
   */
  public void start()
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.alvavia.sipinterface.ISipService");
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
  
  /**
   * Code 7, no arguments and no result.
   */
  public void stop()
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.alvavia.sipinterface.ISipService");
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
  
  /**
   * Code 29 sends one int and reads one int back.
   */
  public boolean isEnabled(int paramInt)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.alvavia.sipinterface.ISipService");
      localParcel1.writeInt(paramInt);
      this.remote.transact(29, localParcel1, localParcel2, 0);
      localParcel2.readException();
      // Any nonzero value counts as true, so 1 and -1 both read as true.
      return localParcel2.readInt() != 0;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
  
  /**
   * Code 32 sends an int then a string, the same layout as setCallName's code 34.
   */
  public void setCallParam(int paramInt, String paramString)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.alvavia.sipinterface.ISipService");
      localParcel1.writeInt(paramInt);
      localParcel1.writeString(paramString);
      this.remote.transact(32, localParcel1, localParcel2, 0);
      localParcel2.readException();
      return;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
  
  /**
   * Code 33 sends two ints in parameter order.
   */
  public void setCallOption(int paramInt1, int paramInt2)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.alvavia.sipinterface.ISipService");
      localParcel1.writeInt(paramInt1);
      localParcel1.writeInt(paramInt2);
      this.remote.transact(33, localParcel1, localParcel2, 0);
      localParcel2.readException();
      return;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
  
  /**
   * Code 31 sends three ints in parameter order. It is a different transaction from
   * setCallOption's code 33, which sends two.
   */
  public void setCallOptions(int paramInt1, int paramInt2, int paramInt3)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.alvavia.sipinterface.ISipService");
      localParcel1.writeInt(paramInt1);
      localParcel1.writeInt(paramInt2);
      localParcel1.writeInt(paramInt3);
      this.remote.transact(31, localParcel1, localParcel2, 0);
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
