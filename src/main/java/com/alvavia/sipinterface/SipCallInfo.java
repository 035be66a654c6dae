package com.alvavia.sipinterface;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface for one call's information. Stub: SipCallInfoStub.
 */
public abstract interface SipCallInfo
        extends IInterface {

    public abstract int getCallId()
            throws RemoteException;

    public abstract int getCallStatus(int index)
            throws RemoteException;

    public abstract String getDisplayName()
            throws RemoteException;

    /**
     * May return null; it crosses the binder as an absent parcelable.
     */
    public abstract SipCallTag getTag()
            throws RemoteException;

    public abstract int getDuration()
            throws RemoteException;

    public abstract int getState()
            throws RemoteException;

    public abstract long getStartTime()
            throws RemoteException;

    /**
     * A null result reaches the remote caller as a null binder.
     */
    public abstract SipCallGroupInfo getGroupInfo()
            throws RemoteException;

    public abstract int getRole()
            throws RemoteException;
}
