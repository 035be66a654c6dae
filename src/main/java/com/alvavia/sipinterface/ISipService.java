/*
 * Declares the remote contract for a SIP service reached through Android Binder: each method is an
 * operation a client can invoke, and every one declares RemoteException so that a cross-process
 * proxy can report a failed transaction. SipServiceStub implements the receiving side, giving each
 * method a fixed transaction code and decoding its arguments in declaration order, so the
 * parameter lists here and the parcel layout there must change together.
 */
package com.alvavia.sipinterface;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Extending IInterface means every implementation must supply asBinder, which is how
 * SipServiceStub hands itself out as the binder behind this interface.
 */
public abstract interface ISipService
        extends IInterface {

    public abstract void addCallback(SipCallback callback)
            throws RemoteException;

    public abstract SipCallInfo getAccount(int id)
            throws RemoteException;

    /**
     * The List is raw, but the stub sends it with writeStringList, so it must hold only strings or
     * be null.
     */
    public abstract List getActiveCalls()
            throws RemoteException;

    public abstract SipCallbackInterface getSession(int index)
            throws RemoteException;

    public abstract int getState()
            throws RemoteException;

    public abstract SipCallInfo getCall(int position)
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
     * May return null; the stub then sends only a zero presence flag instead of a parcelled body.
     */
    public abstract JbufStateInfo getBufferState(int id)
            throws RemoteException;

    public abstract void destroy()
            throws RemoteException;

    /**
     * The stub reads these fourteen values in exactly this order, with the three trailing booleans
     * carried as ints where nonzero means true, so reordering or adding parameters must be
     * mirrored in its code 11 decoding.
     */
    public abstract void dial(String server, int authType, String username, String password, String authName, String voicemail, String displayName, String displayExtension, int timeout, int retryInterval, String[] proxies, boolean viaRewrite, boolean contactRewrite, boolean sdpNatRewrite)
            throws RemoteException;

    public abstract void init()
            throws RemoteException;

    /**
     * The tag may be null; it crosses the process boundary behind an int presence flag and is
     * rebuilt through SipCallTag.CREATOR.
     */
    public abstract void makeCallWithTag(int profileIndex, String target, SipCallTag tag)
            throws RemoteException;

    public abstract void pause()
            throws RemoteException;

    public abstract void registerAccount(String target, SipCallTag tag)
            throws RemoteException;

    public abstract void release(int index)
            throws RemoteException;

    public abstract void removeCallback(SipCallback callback)
            throws RemoteException;

    public abstract void resume()
            throws RemoteException;

    public abstract void setActiveAccount(int level)
            throws RemoteException;

    public abstract void setCallName(int callId, String target)
            throws RemoteException;

    public abstract void setCallState(int callId, int otherCallId)
            throws RemoteException;

    public abstract void setCodecs(String[] nameServers)
            throws RemoteException;

    public abstract void setFlag(int callId, boolean muted)
            throws RemoteException;

    public abstract void setMode(int callId)
            throws RemoteException;

    public abstract void setMute(int callId)
            throws RemoteException;

    public abstract void setPriority(int callId)
            throws RemoteException;

    public abstract void setVolume(int callId)
            throws RemoteException;

    public abstract void start()
            throws RemoteException;

    public abstract void stop()
            throws RemoteException;

    public abstract boolean isEnabled(int callId)
            throws RemoteException;

    public abstract void setCallParam(int callId, String target)
            throws RemoteException;

    public abstract void setCallOption(int callId, int otherCallId)
            throws RemoteException;

    public abstract void setCallOptions(int callId, int digit, int mode)
            throws RemoteException;
}
