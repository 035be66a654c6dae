/*
 * Nine notifications from the service, which SipCallbackStub numbers 1 to 9 in declaration order.
 * The four profile events carry the profile as a SipCallbackInterface binder that the receiver can
 * query, not as a copied value.
 */
package com.alvavia.sipinterface;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Listener a client registers with ISipService.addCallback. The transaction codes are those of
 * SipServiceListenerProxy.
 */
public abstract interface SipCallback
        extends IInterface {

    public abstract void reloadDeveloperOptions()
            throws RemoteException;

    /**
     * SipCallbackStub reads the arguments back in declaration order: profile binder, code, reason,
     * then expires.
     */
    public abstract void notifyRegistration(SipCallbackInterface info, int code, String reason, int expires)
            throws RemoteException;

    public abstract void attachCallback(SipCallbackInterface info, int callId)
            throws RemoteException;

    public abstract void sendMessage(SipCallbackInterface info, String text)
            throws RemoteException;

    /**
     * The waiting flag crosses as an int, and SipCallbackStub reads any nonzero value as true.
     */
    public abstract void notifyChange(SipCallbackInterface info, boolean waiting, int newCount, int oldCount)
            throws RemoteException;

    public abstract void notifyCallEvent(int callId, int state, int code)
            throws RemoteException;

    public abstract void notifyEvent(int callId, int mediaCount, int mediaStatus)
            throws RemoteException;

    public abstract void notifyStatus(int callId, int status)
            throws RemoteException;

    public abstract void notifyMessage(String text)
            throws RemoteException;
}
