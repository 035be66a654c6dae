/*
 * Receives group-info requests. onTransact checks the interface token, dispatches codes 1 to 3 to
 * the abstract getters a subclass provides, and writes each int result through
 * SipProfileInfoStub.reply.
 */
package com.alvavia.sipinterface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Server side of SipCallGroupInfo. Transaction codes 1 to 3 follow the interface's method order,
 * as SipCallGroupInfoProxy sends them.
 */
public abstract class SipCallGroupInfoStub extends Binder implements SipCallGroupInfo
{
    /**
     * SipCallGroupInfoProxy writes this same constant as its token, and enforceInterface rejects
     * any request whose token differs.
     */
    static final String DESCRIPTOR = "com.alvavia.sipinterface.SipCallGroupInfo";

    public SipCallGroupInfoStub()
    {
        // Registering under the descriptor lets asInterface find this object through
        // queryLocalInterface, so in-process callers skip the proxy.
        this.attachInterface(this, DESCRIPTOR);
    }

    // Returns the local object when in the same process, otherwise a proxy for the remote binder.
    public static SipCallGroupInfo asInterface(IBinder iBinder)
    {
        if (iBinder == null)
            return null;
        IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
        if (iInterface != null && iInterface instanceof SipCallGroupInfo)
            return (SipCallGroupInfo) iInterface;
        return new SipCallGroupInfoProxy(iBinder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException
    {
        // This system code lies outside 1 to 3, so it is answered before the range check.
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        if (code < 1 || code > 3) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        switch (code) {
            case 1: return SipProfileInfoStub.reply(reply, this.getGroupCount());
            // Code 2 reads its index argument from the request before calling the getter.
            case 2: return SipProfileInfoStub.reply(reply, this.getGroupState(data.readInt()));
            // Only code 3 can reach here, since the range check above admits 1 to 3.
            default: return SipProfileInfoStub.reply(reply, this.getActiveGroupCount());
        }
    }
}
