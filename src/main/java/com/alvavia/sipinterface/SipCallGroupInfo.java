package com.alvavia.sipinterface;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface for the conference group a call belongs to. Stub: SipCallGroupInfoStub.
 */
public abstract interface SipCallGroupInfo
        extends IInterface {

    public abstract int getGroupCount()
            throws RemoteException;

    public abstract int getGroupState(int index)
            throws RemoteException;

    public abstract int getActiveGroupCount()
            throws RemoteException;
}
