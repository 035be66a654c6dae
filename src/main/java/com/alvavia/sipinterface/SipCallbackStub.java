/*
 * Turns listener transactions into calls on a subclass. onTransact checks the token, decodes codes
 * 1 to 9 into their arguments and invokes the matching abstract method. Only then does it write an
 * empty success reply.
 */
package com.alvavia.sipinterface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of the listener: decodes the transactions SipServiceListenerProxy sends into calls.
 */
public abstract class SipCallbackStub extends Binder implements SipCallback
{
    /**
     * The token this stub enforces. Every sender must write exactly this string, which differs
     * from the SipCallback type name.
     */
    static final String DESCRIPTOR = "com.alvavia.sipinterface.ISipServiceListener";

    public SipCallbackStub()
    {
        this.attachInterface(this, DESCRIPTOR);
    }

    // Returns the local listener when in the same process, otherwise a proxy for the remote binder.
    public static SipCallback asInterface(IBinder iBinder)
    {
        if (iBinder == null)
            return null;
        IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
        if (iInterface != null && iInterface instanceof SipCallback)
            return (SipCallback) iInterface;
        // SipServiceListenerProxy is the sending side for a listener in another process.
        return new SipServiceListenerProxy(iBinder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException
    {
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        // Codes outside 1 to 9 fall through to Binder's own handling.
        if (code < 1 || code > 9) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        switch (code) {
            case 1:
                this.reloadDeveloperOptions();
                break;
            case 2:
                // Java evaluates the reads left to right, so the sender must write binder, code,
                // reason and expires in that order.
                this.notifyRegistration(SipProfileInfoStub.asInterface(data.readStrongBinder()), data.readInt(), data.readString(), data.readInt());
                break;
            case 3:
                this.attachCallback(SipProfileInfoStub.asInterface(data.readStrongBinder()), data.readInt());
                break;
            case 4:
                this.sendMessage(SipProfileInfoStub.asInterface(data.readStrongBinder()), data.readString());
                break;
            case 5:
                // Any nonzero int becomes true for waiting, and the two counts follow in order.
                this.notifyChange(SipProfileInfoStub.asInterface(data.readStrongBinder()), data.readInt() != 0, data.readInt(), data.readInt());
                break;
            case 6:
                this.notifyCallEvent(data.readInt(), data.readInt(), data.readInt());
                break;
            case 7:
                this.notifyEvent(data.readInt(), data.readInt(), data.readInt());
                break;
            case 8:
                this.notifyStatus(data.readInt(), data.readInt());
                break;
            // Code 9 carries a single string.
            default:
                this.notifyMessage(data.readString());
        }
        // Written only after the listener method returns, and the reply carries no value beyond
        // this header.
        reply.writeNoException();
        return true;
    }
}
