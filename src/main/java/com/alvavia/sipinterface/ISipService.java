package com.alvavia.sipinterface;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface for the SIP service. Each call is a blocking cross-process transaction and may
 * throw RemoteException if the remote process dies.
 */
public abstract interface ISipService
        extends IInterface {

    public abstract void addCallback(SipCallback callback)
            throws RemoteException;

    public abstract SipCallInfo getAccount(int id)
            throws RemoteException;

    /**
     * The stub writes this with writeStringList, so every element must be a String.
     */
    public abstract List getActiveCalls()
            throws RemoteException;

    /**
     * A null result reaches the remote caller as a null binder.
     */
    public abstract SipCallbackInterface getSession(int id)
            throws RemoteException;

    public abstract int getState()
            throws RemoteException;

    public abstract SipCallInfo getCall(int id)
            throws RemoteException;

    public abstract String getCallName(int id)
            throws RemoteException;

    public abstract int getCount()
            throws RemoteException;

    public abstract int getStatus()
            throws RemoteException;

    public abstract String getVersion()
            throws RemoteException;

    public abstract String getSipUri(String value)
            throws RemoteException;

    /**
     * May return null; the stub sends a presence flag first so the caller can tell null apart from
     * a value.
     */
    public abstract JbufStateInfo getBufferState(int id)
            throws RemoteException;

    public abstract void destroy()
            throws RemoteException;

    /**
     * The stub reads these in exactly this order, with booleans sent as ints, so changing the
     * signature changes the wire format.
     */
    public abstract void dial(String address, int port, String user, String password, String authName, String displayName, String domain, String proxy, int firstOption, int secondOption, String[] values, boolean firstFlag, boolean secondFlag, boolean thirdFlag)
            throws RemoteException;

    public abstract void init()
            throws RemoteException;

    /**
     * The tag may be null; it crosses the binder as an absent parcelable.
     */
    public abstract void makeCallWithTag(int id, String target, SipCallTag tag)
            throws RemoteException;

    public abstract void pause()
            throws RemoteException;

    public abstract void registerAccount(String target, SipCallTag tag)
            throws RemoteException;

    public abstract void release(int id)
            throws RemoteException;

    public abstract void removeCallback(SipCallback callback)
            throws RemoteException;

    public abstract void resume()
            throws RemoteException;

    public abstract void setActiveAccount(int id)
            throws RemoteException;

    public abstract void setCallName(int id, String name)
            throws RemoteException;

    public abstract void setCallState(int id, int state)
            throws RemoteException;

    public abstract void setCodecs(String[] codecs)
            throws RemoteException;

    public abstract void setFlag(int id, boolean flag)
            throws RemoteException;

    public abstract void setMode(int mode)
            throws RemoteException;

    public abstract void setMute(int mute)
            throws RemoteException;

    public abstract void setPriority(int priority)
            throws RemoteException;

    public abstract void setVolume(int volume)
            throws RemoteException;

    public abstract void start()
            throws RemoteException;

    public abstract void stop()
            throws RemoteException;

    public abstract boolean isEnabled(int id)
            throws RemoteException;

    public abstract void setCallParam(int id, String param)
            throws RemoteException;

    public abstract void setCallOption(int id, int option)
            throws RemoteException;

    public abstract void setCallOptions(int id, int firstOption, int secondOption)
            throws RemoteException;
}
