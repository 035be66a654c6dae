/*
 * Drives the service through the ISipService binder against simulated far ends, and checks each
 * call feature by what the far end, the call log provider, the tone generator and the pjsip log
 * then show. Most tests call start() first, which sets the shared client and far fields the
 * helpers use. The remaining test stores two accounts and binds client itself. Each client or
 * far-end action is followed by idle() before anything is asserted. getCall and getAccount read a
 * call by its position in the service's list, while the control methods take a call id; callId
 * turns a position into an id once the two no longer match.
 */
package com.alvavia.sipservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.provider.CallLog;

import com.alvavia.sipinterface.ISipService;
import com.alvavia.sipinterface.SipCallGroupInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.pjsip.pjsua2.AudioBridges;
import org.pjsip.pjsua2.Call;
import org.pjsip.pjsua2.pjsip_status_code;
import org.pjsip.pjsua2.pjsua_call_media_status;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToneGenerator;

/** Placing, answering, holding, muting, DTMF, hanging up, transfers and conferences. */
public class CallTest extends ServiceTestBase {
    /**
     * Bound client, set by start(); null until then.
     */
    ISipService client;
    FarEnd far;

    /**
     * One stored account, user 100 on pbx.test with an empty third value, so the service has a
     * profile 0 to call from.
     */
    void start() throws Exception {
        storeAccount("pbx.test", "100", "");
        startService();
        client = bind();
        far = farEnd("sip:200@far.test");
    }

    /** The service calls the far end, which answers; returns the far end's call id. */
    int talkTo(FarEnd to) throws Exception {
        // registerAccount places an outgoing call to the URI. The id returned below is the far
        // end's own, so the service-side id needs callId.
        client.registerAccount(to.uri, null);
        idle();
        int id = to.lastIncoming();
        to.answer(id);
        idle();
        return id;
    }

    /** The service's call id at a position of its call list (ids are handed out round-robin). */
    int callId(int position) throws Exception {
        return client.getCall(position).getCallId();
    }

    /**
     * Content values of the newest update to the content resolver, which tests read to see how a
     * call log row was changed; throws if nothing was updated yet.
     */
    ContentValues lastUpdate() {
        List<ShadowContentResolver.UpdateStatement> updates = shadowOf(app.getContentResolver()).getUpdateStatements();
        return updates.get(updates.size() - 1).getContentValues();
    }

    /**
     * Status of the first media stream of the far end's call, used to see whether this side has it
     * on hold.
     */
    static pjsua_call_media_status farMedia(FarEnd far, int id) throws Exception {
        return far.info(id).getMedia().get(0).getStatus();
    }

    /**
     * Tone types played so far, in order, with type 35 dropped and a run of equal types kept once.
     * Played 35, 18, 18, 35, 17 gives [18, 17], so two failures in a row with the same tone also
     * show as one entry.
     */
    List<Integer> errorTones() {
        List<Integer> tones = new ArrayList<Integer>();
        for (ShadowToneGenerator.Tone tone : ShadowToneGenerator.getPlayedTones()) {
            // A failed call may report its end more than once; each end plays its tone once.
            if (tone.type() != 35 && (tones.isEmpty() || tones.get(tones.size() - 1) != tone.type())) {
                tones.add(tone.type());
            }
        }
        return tones;
    }

    @Test
    public void outgoingCallIsLoggedHeldMutedSendsDigitsAndHangsUp() throws Exception {
        start();
        client.makeCallWithTag(0, "sip:200@far.test", null);
        idle();
        List<ShadowContentResolver.InsertStatement> rows = shadowOf(app.getContentResolver()).getInsertStatements();
        assertEquals(CallLog.Calls.OUTGOING_TYPE, (int) rows.get(rows.size() - 1).getContentValues().getAsInteger(CallLog.Calls.TYPE));
        // getDuration reads 3 while the far end has not answered, and 5 once it has.
        assertEquals(3, client.getCall(0).getDuration());
        int farId = far.lastIncoming();
        far.answer(farId);
        idle();
        assertEquals(5, client.getCall(0).getDuration());

        // setMute holds call id 0: its status turns 2 and the far end sees remote hold.
        // setPriority undoes it, giving status 1 and active media again.
        client.setMute(0);
        idle();
        assertEquals(2, client.getCall(0).getCallStatus(0));
        assertEquals(pjsua_call_media_status.PJSUA_CALL_MEDIA_REMOTE_HOLD, farMedia(far, farId));
        client.setPriority(0);
        idle();
        assertEquals(1, client.getCall(0).getCallStatus(0));
        assertEquals(pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE, farMedia(far, farId));

        // setFlag toggles a per-call state that isEnabled reads back.
        client.setFlag(0, true);
        idle();
        assertTrue(client.isEnabled(0));
        client.setFlag(0, false);
        idle();
        assertFalse(client.isEnabled(0));

        // The log is cleared so that only the sends below are counted. Three setCallOptions
        // requests leave two sends, an INFO with a dtmf-relay body and a TX DTMF line, so one
        // request sends nothing.
        ShadowLog.clear();
        client.setCallOptions(0, 11, 1);
        client.setCallOptions(0, 10, 0);
        client.setCallOptions(0, 16, 0);
        idle();
        List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("pjsip");
        assertEquals(2, sent.size());
        assertTrue(sent.get(0).msg, sent.get(0).msg.contains("INFO sip:200@far.test application/dtmf-relay Signal=#\r\nDuration=160"));
        assertTrue(sent.get(1).msg.startsWith("TX DTMF * to"));

        // setVolume hangs up: the far end's call reaches state 6, the log row gets a duration, and
        // position 0 is empty.
        client.setVolume(0);
        idle();
        assertEquals(6, far.state(farId));
        assertTrue(lastUpdate().containsKey(CallLog.Calls.DURATION));
        assertNull(client.getCall(0));
    }

    @Test
    public void incomingCallsAreAnsweredByIdOrFirstRingingAndTheirRowTurnsIncoming() throws Exception {
        start();
        FarEnd other = farEnd("sip:300@far.test");
        // The ringing call gets id 0; setMode(0) answers it, and the row inserted when it rang is
        // updated to the incoming type.
        Call first = far.dial(SERVICE_URI);
        idle();
        client.setMode(0);
        idle();
        assertEquals(5, first.getInfo().getState().swigValue());
        assertEquals(CallLog.Calls.INCOMING_TYPE, (int) lastUpdate().getAsInteger(CallLog.Calls.TYPE));

        // pause() answers the first ringing call, holding the one in progress.
        Call second = other.dial(SERVICE_URI);
        idle();
        // The second ringing call sits at position 1, with getDuration reading 2 while it rings.
        assertEquals(2, client.getAccount(1).getDuration());
        client.pause();
        idle();
        assertEquals(5, second.getInfo().getState().swigValue());
        // The first call was held, so its status reads 2.
        assertEquals(2, client.getAccount(0).getCallStatus(0));
        assertEquals(CallLog.Calls.INCOMING_TYPE, (int) lastUpdate().getAsInteger(CallLog.Calls.TYPE));
    }

    @Test
    public void hangupFirstActiveCallEndsDialledThenRingingCallsBeforeActiveOnes() throws Exception {
        start();
        FarEnd caller = farEnd("sip:300@far.test");
        FarEnd callee = farEnd("sip:400@far.test");
        // Three calls: one answered, one ringing in from caller, and one dialled out to callee and
        // not yet answered.
        talkTo(far);
        Call ringing = caller.dial(SERVICE_URI);
        idle();
        client.registerAccount(callee.uri, null);
        idle();
        int dialled = callee.lastIncoming();

        // Each resume ends one call. The dialled call goes first, while the ringing call keeps its
        // state 3.
        client.resume();
        idle();
        assertEquals(6, callee.state(dialled));
        assertEquals(3, ringing.getInfo().getState().swigValue());

        // Next comes the ringing call, which the caller sees declined with 603.
        client.resume();
        idle();
        assertEquals(603, ringing.getInfo().getLastStatusCode().swigValue());

        // The first call was held when the second was dialled: a held call is not active.
        client.resume();
        idle();
        // The held call survives the third resume. Once setPriority resumes it, it counts as
        // active, and the next resume ends it.
        assertEquals(5, client.getAccount(0).getDuration());
        client.setPriority(0);
        idle();
        client.resume();
        idle();
        assertNull(client.getAccount(0));
    }

    @Test
    public void failedCallsPlayTheirErrorTone() throws Exception {
        start();
        client.registerAccount("sip:999@far.test", null);
        idle();
        assertEquals(Arrays.asList(18), errorTones());

        // The far end has no free call slot.
        FarEnd busy = farEnd("sip:500@far.test");
        for (int i = 0; i < 4; i++) {
            busy.dial(far.uri);
        }
        client.registerAccount(far.uri, null);
        idle();
        // Each failure appends its own tone.
        assertEquals(Arrays.asList(18, 17), errorTones());
        FarEnd callee = farEnd("sip:600@far.test");

        client.registerAccount(callee.uri, null);
        idle();
        // The callee rejects with 480, temporarily unavailable, and tone 21 follows.
        callee.hangup(callee.lastIncoming(), pjsip_status_code.PJSIP_SC_TEMPORARILY_UNAVAILABLE);
        idle();
        assertEquals(Arrays.asList(18, 17, 21), errorTones());

        // Declined (603) and cancelled (487) calls play none.
        client.registerAccount(callee.uri, null);
        idle();
        callee.hangup(callee.lastIncoming(), null);
        idle();
        client.registerAccount(callee.uri, null);
        idle();
        // resume ends the still-ringing outgoing call, which the callee sees cancelled with 487.
        client.resume();
        idle();
        assertEquals(487, callee.info(callee.lastIncoming()).getLastStatusCode().swigValue());
        assertEquals(Arrays.asList(18, 17, 21), errorTones());
    }

    @Test
    public void transfersHandTheFarEndToAnotherParty() throws Exception {
        start();
        FarEnd second = farEnd("sip:300@far.test");
        FarEnd third = farEnd("sip:400@far.test");

        // Blind: the far end calls the target; this side leaves once the target answers.
        talkTo(far);
        // setCallName takes the service call id and the target URI. The target sees the far end as
        // its caller, and the service's call is gone once the target answers.
        client.setCallName(0, third.uri);
        idle();
        third.answer(third.lastIncoming());
        idle();
        assertNull(client.getAccount(0));
        assertEquals(far.uri, third.info(third.lastIncoming()).getRemoteUri());
        // The target hangs up so that the next part starts without its call.
        third.hangup(third.lastIncoming(), null);

        // Attended: the two far ends end up talking to each other.
        int farId = talkTo(far);
        int secondId = talkTo(second);
        // setCallState takes two service call ids. Afterwards the service lists no calls, the far
        // end's remote is the second party, and the second party keeps the state 5 it had when
        // answered.
        client.setCallState(callId(0), callId(1));
        idle();
        assertEquals(0, client.getStatus());
        assertEquals(second.uri, far.info(farId).getRemoteUri());
        assertEquals(5, second.state(secondId));
    }

    @Test
    public void conferenceCallsAreHeldResumedAndHungUpTogether() throws Exception {
        start();
        FarEnd second = farEnd("sip:300@far.test");
        FarEnd third = farEnd("sip:400@far.test");

        // Blind merge: the new party is dialled into the first call's conference.
        int farId = talkTo(far);
        // A number that can't be dialled leaves the call as it is.
        client.setCallParam(0, "500");
        idle();
        assertEquals(5, far.state(farId));
        // Dialling second from call id 0: once it answers, the first call is unchanged and the
        // service's two calls are audio-bridged.
        client.setCallParam(0, second.uri);
        idle();
        int secondId = second.lastIncoming();
        second.answer(secondId);
        idle();
        assertEquals(5, far.state(farId));
        assertTrue(AudioBridges.bridged(callId(0), callId(1)));
        // The first call's group has two active members, and getGroupState(1) reads 1.
        SipCallGroupInfo group = client.getAccount(0).getGroupInfo();
        assertEquals(2, group.getActiveGroupCount());
        assertEquals(1, group.getGroupState(1));

        // Holding through id 1 holds both members (status 2). Resuming id 0 brings both back to 1,
        // and hanging up id 0 ends both far ends.
        client.setMute(1);
        idle();
        assertEquals(2, client.getAccount(0).getCallStatus(0));
        assertEquals(2, client.getAccount(1).getCallStatus(0));
        client.setPriority(0);
        idle();
        assertEquals(1, client.getAccount(0).getCallStatus(0));
        assertEquals(1, client.getAccount(1).getCallStatus(0));
        client.setVolume(0);
        idle();
        assertEquals(6, far.state(farId));
        assertEquals(6, second.state(secondId));

        // Attended merge: two separate calls join one conference.
        talkTo(second);
        talkTo(third);
        // Ids are read by position because the ended calls' ids are not handed out again at once.
        // setCallOption merges the two calls, so both report two active members and the same group
        // count.
        client.setCallOption(callId(0), callId(1));
        idle();
        assertEquals(2, client.getCall(1).getGroupInfo().getActiveGroupCount());
        assertEquals(client.getCall(0).getGroupInfo().getGroupCount(), client.getCall(1).getGroupInfo().getGroupCount());
        // After resuming through the first id, the two calls' audio is bridged.
        client.setPriority(callId(0));
        idle();
        assertTrue(AudioBridges.bridged(callId(0), callId(1)));
    }

    @Test
    public void callsOnTwoAccountsHaveTheirOwnIdsAndAFreedIdIsNotReusedAtOnce() throws Exception {
        // Two accounts, user 201 on pbx-a and user 305 on pbx-b. This test binds client itself
        // instead of using start().
        storeAccount("pbx-a.test", "201", "");
        storeAccount("pbx-b.test", "305", "");
        startService();
        client = bind();
        FarEnd first = farEnd("sip:200@far.test");
        FarEnd second = farEnd("sip:300@far.test");

        // One outgoing call from profile 0 and one incoming call to account b's URI. getStatus
        // counts the service's calls, here 2, and the two calls get distinct ids.
        client.makeCallWithTag(0, first.uri, null);
        idle();
        int firstFar = first.lastIncoming();
        first.answer(firstFar);
        Call secondCall = second.dial("sip:305@pbx-b.test");
        idle();
        assertEquals(2, client.getStatus());
        int firstId = callId(0);
        int secondId = callId(1);
        assertTrue(firstId != secondId);
        // Answer the incoming call by id, then hold the outgoing one. Only its far end sees remote
        // hold, so hold acts per id across accounts.
        client.setMode(secondId);
        idle();
        client.setMute(firstId);
        idle();
        assertEquals(pjsua_call_media_status.PJSUA_CALL_MEDIA_REMOTE_HOLD, farMedia(first, firstFar));
        assertEquals(pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE, secondCall.getInfo().getMedia().get(0).getStatus());
        client.setMute(secondId);
        idle();
        assertEquals(pjsua_call_media_status.PJSUA_CALL_MEDIA_REMOTE_HOLD, secondCall.getInfo().getMedia().get(0).getStatus());
        // Hanging up each call by id lowers the count to 1, then 0.
        client.setVolume(firstId);
        idle();
        assertEquals(6, first.state(firstFar));
        assertEquals(1, client.getStatus());
        client.setVolume(secondId);
        idle();
        assertEquals(0, client.getStatus());

        // Hung up, then a new call dialled before the handler runs: the late end of the old call leaves the new one listed.
        client.makeCallWithTag(0, first.uri, null);
        idle();
        client.setVolume(callId(0));
        client.makeCallWithTag(0, first.uri, null);
        idle();
        // A count of 1 shows that the old call's late end left the new call listed. Hanging the
        // new call up then brings the count to 0.
        assertEquals(1, client.getStatus());
        client.setVolume(callId(0));
        idle();
        assertEquals(6, first.state(first.lastIncoming()));
        assertEquals(0, client.getStatus());
    }
}
