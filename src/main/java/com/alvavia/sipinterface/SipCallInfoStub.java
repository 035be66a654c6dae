/*
 * Receives call-info requests. After the token check, onTransact maps codes 1 to 9 onto the
 * abstract getters. It reuses SipProfileInfoStub.reply for ints and strings and writes tags, longs
 * and group binders itself.
 */
package com.alvavia.sipinterface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Server side of SipCallInfo. Transaction codes 1 to 9 follow the interface's method order, as
 * SipCallInfoProxy sends them.
 */
public abstract class SipCallInfoStub extends Binder implements SipCallInfo
{
    static final String DESCRIPTOR = "com.alvavia.sipinterface.SipCallInfo";

    public SipCallInfoStub()
    {
        this.attachInterface(this, DESCRIPTOR);
    }

    // Returns the local object when in the same process, otherwise a proxy for the remote binder.
    public static SipCallInfo asInterface(IBinder iBinder)
    {
        // A null binder maps to null, so SipServiceProxy.getCall and getAccount return null in
        // that case.
        if (iBinder == null)
            return null;
        IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
        if (iInterface != null && iInterface instanceof SipCallInfo)
            return (SipCallInfo) iInterface;
        return new SipCallInfoProxy(iBinder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException
    {
        // This system code is far outside 1 to 9, so it is answered before the range check.
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        if (code < 1 || code > 9) {
            return super.onTransact(code, data, reply, flags);
        }
        // Rejects a request whose token differs before any getter runs.
        data.enforceInterface(DESCRIPTOR);
        switch (code) {
            case 1: return SipProfileInfoStub.reply(reply, this.getCallId());
            // Code 2 carries one int argument, read from the request before the getter is called.
            case 2: return SipProfileInfoStub.reply(reply, this.getCallStatus(data.readInt()));
            case 3: return SipProfileInfoStub.reply(reply, this.getDisplayName());
            case 4: {
                // A nullable parcelable: a leading 1 is followed by the body, 0 means null.
                SipCallTag tag = this.getTag();
                // The order is exception header, then presence flag, then the two tag ints,
                // exactly as SipCallInfoProxy.getTag reads them.
                reply.writeNoException();
                reply.writeInt(tag != null ? 1 : 0);
                if (tag != null) {
                    // SipCallTag.writeToParcel ignores the flags and writes only its two ints.
                    tag.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                }
                return true;
            }
            case 5: return SipProfileInfoStub.reply(reply, this.getDuration());
            case 6: return SipProfileInfoStub.reply(reply, this.getState());
            case 7: {
                long startTime = this.getStartTime();
                reply.writeNoException();
                // A long, so it takes eight bytes, and the proxy must read it with readLong rather
                // than readInt.
                reply.writeLong(startTime);
                return true;
            }
            case 8: {
                SipCallGroupInfo groupInfo = this.getGroupInfo();
                reply.writeNoException();
                // A null group goes out as a null binder, which the proxy turns back into null.
                reply.writeStrongBinder(groupInfo != null ? groupInfo.asBinder() : null);
                return true;
            }
            // Only code 9 reaches the default, since the range check leaves no other value.
            default: return SipProfileInfoStub.reply(reply, this.getRole());
        }
    }
}
