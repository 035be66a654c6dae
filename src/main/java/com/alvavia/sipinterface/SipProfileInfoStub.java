/*
 * Answers binder transactions for a SipCallbackInterface implementation by calling the subclass's
 * getters and writing each result into the reply. onTransact answers the descriptor query, passes
 * codes outside 1 to 12 on to Binder, checks the interface token, then maps each code to one
 * getter. The two reply helpers write the no-exception header, then the string or int. asInterface
 * gives callers either this object or a SipProfileInfoProxy.
 */
package com.alvavia.sipinterface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Server side of SipCallbackInterface. Transaction codes 1 to 12 follow the interface's method
 * order, as SipProfileInfoProxy sends them.
 */
public abstract class SipProfileInfoStub extends Binder implements SipCallbackInterface
{
    static final String DESCRIPTOR = "com.alvavia.sipinterface.SipCallbackInterface";

    public SipProfileInfoStub()
    {
        // Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface find it
        // within the same process.
        this.attachInterface(this, DESCRIPTOR);
    }

    // Returns the local object when in the same process, otherwise a proxy for the remote binder.
    public static SipCallbackInterface asInterface(IBinder iBinder)
    {
        if (iBinder == null)
            return null;
        IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
        if (iInterface != null && iInterface instanceof SipCallbackInterface)
            return (SipCallbackInterface) iInterface;
        return new SipProfileInfoProxy(iBinder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    // The value is computed before the exception header is written, which every reply starts with.
    static boolean reply(Parcel reply, String value)
    {
        reply.writeNoException();
        reply.writeString(value);
        return true;
    }

    static boolean reply(Parcel reply, int value)
    {
        reply.writeNoException();
        reply.writeInt(value);
        return true;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException
    {
        // The interface query carries no token, so it is answered before enforceInterface.
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        // Other codes get Binder's default handling.
        if (code < 1 || code > 12) {
            return super.onTransact(code, data, reply, flags);
        }
        // Throws SecurityException when the caller wrote a different descriptor.
        data.enforceInterface(DESCRIPTOR);
        switch (code) {
            case 1: return reply(reply, this.getDisplayName());
            case 2: return reply(reply, this.getAccountId());
            case 3: return reply(reply, this.getUserName());
            case 4: return reply(reply, this.getDomain());
            case 5: return reply(reply, this.getProxy());
            case 6: return reply(reply, this.getRegistrar());
            case 7: return reply(reply, this.getContact());
            case 8: return reply(reply, this.getTransport());
            case 9: return reply(reply, this.getStatus());
            // The boolean crosses as an int, 1 for true and 0 for false.
            case 10: return reply(reply, this.hasVoicemail() ? 1 : 0);
            case 11: return reply(reply, this.getVoicemailCount());
            // Only code 12 reaches here, since the range check above rejects the rest.
            default: return reply(reply, this.getPriority());
        }
    }
}
