/*
 * Receives Binder transactions for ISipService and turns each one into a call on the abstract
 * methods, which a subclass implements. asInterface gives a client either this object directly,
 * when it lives in the same process, or a SipServiceProxy wrapping the remote binder. For every
 * numbered code, onTransact checks the interface token, reads the arguments from data in the order
 * the matching method declares them, calls the method, and writes the no-exception header followed
 * by any result to reply. Nullable objects travel either as a possibly-null strong binder or
 * behind an int presence flag.
 */
package com.alvavia.sipinterface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

/**
 * Stays abstract because it only decodes and dispatches, leaving every ISipService operation to a
 * subclass.
 */
public abstract class SipServiceStub extends Binder implements ISipService
{
    public SipServiceStub()
    {
        // Registers this object under the descriptor so that queryLocalInterface in the same
        // process finds it; without this, asInterface would wrap even a local service in a proxy
        // and every call would go through parcels.
        this.attachInterface(this, "com.alvavia.sipinterface.ISipService");
    }

    // Returns the local implementation when in the same process, otherwise a proxy for the remote binder.
    public static ISipService asInterface(IBinder iBinder)
    {
        // A null binder yields null, so callers must check the result before use.
        if (iBinder == null)
            return null;
        IInterface iInterface = iBinder.queryLocalInterface("com.alvavia.sipinterface.ISipService");
        // A local object registered under this descriptor that does not implement ISipService
        // falls through to the proxy path.
        if (iInterface != null && iInterface instanceof ISipService)
            return (ISipService) iInterface;
        return new SipServiceProxy(iBinder);
    }

    @Override
    public IBinder asBinder() {
        // The stub is itself the binder, so the same object serves local calls and incoming
        // transactions.
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException
    {
        // Codes 1 to 36 are fixed positions in the wire protocol: a client must send the same code
        // and write the arguments in the same order for each method, or the reads below will
        // misalign.
        switch (code) {
            // Listing default first does not change dispatch, since Java's switch takes it only
            // when no case label matches.
            default: {
                // Codes this switch does not handle go to Binder, which deals with
                // framework-defined transactions and reports unknown ones as not handled.
                return super.onTransact(code, data, reply, flags);
            }
            // Reply with the interface descriptor
            case INTERFACE_TRANSACTION: {
                reply.writeString("com.alvavia.sipinterface.ISipService");
                return true;
            }
            case 1: {
                // enforceInterface rejects a parcel whose leading interface token is not this
                // descriptor, so each case calls it before reading any argument.
                data.enforceInterface("com.alvavia.sipinterface.ISipService");
                // The callback arrives as a strong binder and is wrapped by
                // SipCallbackStub.asInterface before it reaches the implementation.
                this.addCallback(SipCallbackStub.asInterface(data.readStrongBinder()));
                // writeNoException must precede any result so that the client's readException
                // finds a success header; if the method throws, this line is never reached.
                reply.writeNoException();
                return true;
            }
            case 2: {
                data.enforceInterface("com.alvavia.sipinterface.ISipService");
                this.removeCallback(SipCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }
            case 3: {
                data.enforceInterface("com.alvavia.sipinterface.ISipService");
                this.setActiveAccount(data.readInt());
                reply.writeNoException();
                return true;
            }
            case 4: {
                data.enforceInterface("com.alvavia.sipinterface.ISipService");
                this.start();
                reply.writeNoException();
                return true;
            }
            case 5: {
                data.enforceInterface("com.alvavia.sipinterface.ISipService");
                // createStringArray rebuilds the whole array and returns null if the sender wrote
                // a null array.
                this.setCodecs(data.createStringArray());
                reply.writeNoException();
                return true;
            }
            case 6: {
                data.enforceInterface("com.alvavia.sipinterface.ISipService");
                List list = this.getActiveCalls();
                reply.writeNoException();
                // A null list is still written, since writeStringList encodes it as a length of
                // -1.
                reply.writeStringList(list);
                return true;
            }
            case 7: {
                data.enforceInterface("com.alvavia.sipinterface.ISipService");
                this.stop();
                reply.writeNoException();
                return true;
            }
            case 8: {
                data.enforceInterface("com.alvavia.sipinterface.ISipService");
                String version = this.getVersion();
                reply.writeNoException();
                reply.writeString(version);
                return true;
            }
            case 9: {
                data.enforceInterface("com.alvavia.sipinterface.ISipService");
                this.init();
                reply.writeNoException();
                return true;
            }
            case 10: {
                data.enforceInterface("com.alvavia.sipinterface.ISipService");
                this.destroy();
                reply.writeNoException();
                return true;
            }
            case 11: {
                data.enforceInterface("com.alvavia.sipinterface.ISipService");
                // Java evaluates arguments left to right, so the reads follow dial's parameter
                // order: the server string, the auth int, six strings, the timeout and retry ints,
                // the proxy array, then three ints turned into booleans by comparing with zero, so
                // 2 or -1 also count as true.
                this.dial(data.readString(), data.readInt(), data.readString(), data.readString(), data.readString(), data.readString(), data.readString(), data.readString(), data.readInt(), data.readInt(), data.createStringArray(), data.readInt() != 0, data.readInt() != 0, data.readInt() != 0);
                reply.writeNoException();
                return true;
            }
            case 12: {
                data.enforceInterface("com.alvavia.sipinterface.ISipService");
                int state = this.getState();
                reply.writeNoException();
                reply.writeInt(state);
                return true;
            }
            case 13: {
                data.enforceInterface("com.alvavia.sipinterface.ISipService");
                SipCallbackInterface sipCallbackInterface = this.getSession(data.readInt());
                reply.writeNoException();
                // A null session is sent as a null binder rather than skipped, so the reply layout
                // is the same for both outcomes.
                IBinder iBinder = null;
                if (sipCallbackInterface != null) {
                    iBinder = sipCallbackInterface.asBinder();
                }
                reply.writeStrongBinder(iBinder);
                return true;
            }
            case 14: {
                data.enforceInterface("com.alvavia.sipinterface.ISipService");
                int count = this.getCount();
                reply.writeNoException();
                reply.writeInt(count);
                return true;
            }
            case 15: {
                data.enforceInterface("com.alvavia.sipinterface.ISipService");
                this.release(data.readInt());
                reply.writeNoException();
                return true;
            }
            case 16: {
                data.enforceInterface("com.alvavia.sipinterface.ISipService");
                int status = this.getStatus();
                reply.writeNoException();
                reply.writeInt(status);
                return true;
            }
            case 17: {
                data.enforceInterface("com.alvavia.sipinterface.ISipService");
                SipCallInfo sipCallInfo = this.getCall(data.readInt());
                reply.writeNoException();
                // Call info crosses as a binder reference obtained through asBinder, and a null
                // result becomes a null binder.
                IBinder callBinder = null;
                if (sipCallInfo != null) {
                    callBinder = sipCallInfo.asBinder();
                }
                reply.writeStrongBinder(callBinder);
                return true;
            }
            case 18: {
                data.enforceInterface("com.alvavia.sipinterface.ISipService");
                SipCallInfo accountInfo = this.getAccount(data.readInt());
                reply.writeNoException();
                IBinder accountBinder = null;
                if (accountInfo != null) {
                    accountBinder = accountInfo.asBinder();
                }
                reply.writeStrongBinder(accountBinder);
                return true;
            }
            case 19: {
                data.enforceInterface("com.alvavia.sipinterface.ISipService");
                JbufStateInfo jbufStateInfo = this.getBufferState(data.readInt());
                reply.writeNoException();
                // The leading int is the presence flag: 1 is followed by the body, 0 means null.
                if (jbufStateInfo != null) {
                    reply.writeInt(1);
                    // PARCELABLE_WRITE_RETURN_VALUE marks the object as a return value, which lets
                    // its writeToParcel release resources it no longer needs once written.
                    jbufStateInfo.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                reply.writeInt(0);
                return true;
            }
            case 20: {
                data.enforceInterface("com.alvavia.sipinterface.ISipService");
                String callName = this.getCallName(data.readInt());
                reply.writeNoException();
                reply.writeString(callName);
                return true;
            }
            case 21: {
                data.enforceInterface("com.alvavia.sipinterface.ISipService");
                int id = data.readInt();
                String target = data.readString();
                // The tag body follows only when the flag int is nonzero; reading through CREATOR
                // unconditionally would consume bytes that were never written for a null tag.
                SipCallTag sipCallTag = null;
                if (data.readInt() != 0) {
                    sipCallTag = (SipCallTag) SipCallTag.CREATOR.createFromParcel(data);
                }
                this.makeCallWithTag(id, target, sipCallTag);
                reply.writeNoException();
                return true;
            }
            case 22: {
                data.enforceInterface("com.alvavia.sipinterface.ISipService");
                // Uses the same tag encoding as code 21, but without the leading int.
                String target = data.readString();
                SipCallTag sipCallTag = null;
                if (data.readInt() != 0) {
                    sipCallTag = (SipCallTag) SipCallTag.CREATOR.createFromParcel(data);
                }
                this.registerAccount(target, sipCallTag);
                reply.writeNoException();
                return true;
            }
            case 23: {
                data.enforceInterface("com.alvavia.sipinterface.ISipService");
                this.pause();
                reply.writeNoException();
                return true;
            }
            case 24: {
                data.enforceInterface("com.alvavia.sipinterface.ISipService");
                this.setMode(data.readInt());
                reply.writeNoException();
                return true;
            }
            case 25: {
                data.enforceInterface("com.alvavia.sipinterface.ISipService");
                this.resume();
                reply.writeNoException();
                return true;
            }
            case 26: {
                data.enforceInterface("com.alvavia.sipinterface.ISipService");
                this.setVolume(data.readInt());
                reply.writeNoException();
                return true;
            }
            case 27: {
                data.enforceInterface("com.alvavia.sipinterface.ISipService");
                this.setMute(data.readInt());
                reply.writeNoException();
                return true;
            }
            case 28: {
                data.enforceInterface("com.alvavia.sipinterface.ISipService");
                this.setPriority(data.readInt());
                reply.writeNoException();
                return true;
            }
            case 29: {
                data.enforceInterface("com.alvavia.sipinterface.ISipService");
                boolean enabled = this.isEnabled(data.readInt());
                reply.writeNoException();
                // The boolean result is sent as an int, 1 for true and 0 for false.
                reply.writeInt(enabled ? 1 : 0);
                return true;
            }
            case 30: {
                data.enforceInterface("com.alvavia.sipinterface.ISipService");
                // The second value is an int read as a flag, so any nonzero value passes true.
                this.setFlag(data.readInt(), data.readInt() != 0);
                reply.writeNoException();
                return true;
            }
            case 31: {
                data.enforceInterface("com.alvavia.sipinterface.ISipService");
                // The three ints are read in order, so the second and third arrive as digit and
                // mode.
                this.setCallOptions(data.readInt(), data.readInt(), data.readInt());
                reply.writeNoException();
                return true;
            }
            case 32: {
                data.enforceInterface("com.alvavia.sipinterface.ISipService");
                this.setCallParam(data.readInt(), data.readString());
                reply.writeNoException();
                return true;
            }
            case 33: {
                data.enforceInterface("com.alvavia.sipinterface.ISipService");
                this.setCallOption(data.readInt(), data.readInt());
                reply.writeNoException();
                return true;
            }
            case 34: {
                data.enforceInterface("com.alvavia.sipinterface.ISipService");
                this.setCallName(data.readInt(), data.readString());
                reply.writeNoException();
                return true;
            }
            case 35: {
                data.enforceInterface("com.alvavia.sipinterface.ISipService");
                this.setCallState(data.readInt(), data.readInt());
                reply.writeNoException();
                return true;
            }
            case 36: {
                data.enforceInterface("com.alvavia.sipinterface.ISipService");
                // The argument may be null if the sender wrote null, and the returned string is
                // written as it is, including null.
                String sipUri = this.getSipUri(data.readString());
                reply.writeNoException();
                reply.writeString(sipUri);
                return true;
            }
        }
    }
}
