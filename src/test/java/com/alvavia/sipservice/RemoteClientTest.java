/*
 * Wraps the service's binder and the client's callback in remote(), so each ISipService call, each
 * getter on the profile and call info objects it returns, and each event crosses as a marshalled
 * transaction. Values such as the call tag pair are checked after crossing parcels in both
 * directions.
 */
package com.alvavia.sipservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.alvavia.sipinterface.ISipService;
import com.alvavia.sipinterface.SipCallInfo;
import com.alvavia.sipinterface.SipCallInfoStub;
import com.alvavia.sipinterface.SipCallTag;
import com.alvavia.sipinterface.SipCallbackInterface;
import com.alvavia.sipinterface.SipCallbackStub;
import com.alvavia.sipinterface.SipProfileInfoStub;
import com.alvavia.sipinterface.SipServiceStub;

import org.junit.Test;

/** A client in another process: every call and event crosses the binder as parcels. */
public class RemoteClientTest extends ServiceTestBase {

    /** A binder of another process: it only forwards transactions, so no local interface is found. */
    static IBinder remote(final IBinder local) {
        // With no interface attached, asInterface builds a proxy that writes each call into a
        // Parcel, and onTransact passes that parcel on to the real binder.
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return local.transact(code, data, reply, flags);
            }
        };
    }

    @Test
    public void remoteClientCallsReadsAndHearsThroughTheProxies() throws Exception {
        storeAccount("pbx.test", "100", "");
        startService();
        // onBind(null) yields the service's binder, and the next check shows that a proxy, not the
        // stub, was returned.
        ISipService client = SipServiceStub.asInterface(remote(service.onBind(null)));
        assertFalse(client instanceof SipServiceStub);
        Events events = new Events();
        client.addCallback(SipCallbackStub.asInterface(remote(events)));
        FarEnd far = farEnd("sip:200@far.test");

        // The tag pair 7, 9 travels with the call and is read back from its call info below.
        client.makeCallWithTag(0, far.uri, new SipCallTag(7, 9));
        idle();
        far.answer(far.lastIncoming());
        idle();
        assertTrue(events.lines.toString(), events.has("call 0 state 5 200"));
        assertTrue(events.has("media 0 1 1"));

        // Profile and call info binders are wrapped too, so their getters also cross as parcels.
        SipCallbackInterface profile = SipProfileInfoStub.asInterface(remote(client.getSession(0).asBinder()));
        assertEquals("100", profile.getUserName());
        assertEquals(200, profile.getStatus());
        assertFalse(profile.hasVoicemail());
        SipCallInfo call = SipCallInfoStub.asInterface(remote(client.getCall(0).asBinder()));
        assertEquals(7, call.getTag().first);
        assertEquals(9, call.getTag().second);
        assertEquals(5, call.getDuration());
        assertEquals(1, call.getCallStatus(0));
        assertTrue(call.getStartTime() > 0);
        // A call outside a conference has no group info.
        assertEquals(null, call.getGroupInfo());
        // The buffer state parcels back its frame size of 320, and the call list its 8 entries.
        assertEquals(320, client.getBufferState(0).frameSize);
        assertEquals(8, client.getActiveCalls().size());

        client.setVolume(0);
        idle();
        assertTrue(events.has("call 0 state 6 200"));
    }
}
