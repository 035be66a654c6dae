/*
 * Twelve getters, numbered 1 to 12 on the wire in declaration order. Seven return strings, four
 * return ints, and one returns a boolean that travels as an int.
 */
package com.alvavia.sipinterface;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface for one SIP profile's information. Stub: SipProfileInfoStub.
 */
public abstract interface SipCallbackInterface
        extends IInterface {

    public abstract String getDisplayName()
            throws RemoteException;

    public abstract int getAccountId()
            throws RemoteException;

    public abstract String getUserName()
            throws RemoteException;

    public abstract String getDomain()
            throws RemoteException;

    public abstract String getProxy()
            throws RemoteException;

    public abstract String getRegistrar()
            throws RemoteException;

    public abstract String getContact()
            throws RemoteException;

    public abstract String getTransport()
            throws RemoteException;

    public abstract int getStatus()
            throws RemoteException;

    /**
     * Code 10. SipProfileInfoProxy reads it as an int and treats any nonzero value as true.
     */
    public abstract boolean hasVoicemail()
            throws RemoteException;

    public abstract int getVoicemailCount()
            throws RemoteException;

    public abstract int getPriority()
            throws RemoteException;
}
