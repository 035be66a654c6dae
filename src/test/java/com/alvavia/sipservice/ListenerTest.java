/*
 * Checks what a callback registered through the binder hears, as the text lines Events keeps, and
 * what else the service posts for an incoming call: the started activity, the call log row and the
 * phone state broadcast. The first test takes one account through registration, an incoming call,
 * its answer, an instant message, a blind transfer and a failed dial. It then removes the callback
 * and checks that nothing more arrives. The second test feeds message-waiting bodies to account 0
 * and reads the event each one produces.
 */
package com.alvavia.sipservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.CallLog;
import android.telephony.TelephonyManager;

import com.alvavia.sipinterface.ISipService;

import java.util.List;

import org.junit.Test;
import org.pjsip.pjsua2.OnInstantMessageParam;
import org.pjsip.pjsua2.pjsip_status_code;
import org.robolectric.shadows.ShadowContentResolver;

/** Client listeners and the events they hear. */
public class ListenerTest extends ServiceTestBase {

    @Test
    public void listenersHearEveryKindOfEventUntilRemoved() throws Exception {
        storeAccount("pbx.test", "100", "");
        startService();
        ISipService client = bind();
        Events events = listen(client);
        FarEnd far = farEnd("sip:200@far.test");

        // init registers the stored account; the callback hears user 100's result with 200 OK and
        // a profile change.
        client.init();
        idle();
        assertTrue(events.lines.toString(), events.has("registration 100 200 OK 120"));
        assertTrue(events.has("profiles changed"));

        // An incoming call: event, INCOMING_CALL activity, missed-call row, ringing phone state.
        far.dial(SERVICE_URI);
        idle();
        assertTrue(events.lines.toString(), events.has("incoming 0 on 100"));
        // The activity gets the incoming call's id, 0, as incoming_call_id.
        Intent incoming = shadowOf(app).getNextStartedActivity();
        assertTrue(incoming.getAction().endsWith(".INCOMING_CALL"));
        assertEquals(0, incoming.getIntExtra("incoming_call_id", -1));
        List<ShadowContentResolver.InsertStatement> rows = shadowOf(app.getContentResolver()).getInsertStatements();
        ContentValues missed = rows.get(rows.size() - 1).getContentValues();
        // Type 3 is CallLog.Calls.MISSED_TYPE, and the number holds only the caller's user part.
        assertEquals(3, (int) missed.getAsInteger(CallLog.Calls.TYPE));
        assertEquals("200", missed.getAsString(CallLog.Calls.NUMBER));
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // The phone state broadcast is the most recent one sent.
        Intent phoneState = broadcasts.get(broadcasts.size() - 1);
        assertTrue(phoneState.getAction().endsWith(".PHONE_STATE"));
        assertEquals(TelephonyManager.EXTRA_STATE_RINGING, phoneState.getStringExtra(TelephonyManager.EXTRA_STATE));

        // Call state and media state as the call is answered.
        client.setMode(0);
        idle();
        assertTrue(events.lines.toString(), events.has("call 0 state 5 200"));
        assertTrue(events.has("media 0 1 1"));

        // The message is delivered by calling the stack account's onInstantMessage directly, with
        // no far end sending it.
        OnInstantMessageParam im = new OnInstantMessageParam();
        im.setFromUri("sip:200@far.test");
        im.setMsgBody("hello");
        stackAccount(0).onInstantMessage(im);
        idle();
        assertTrue(events.has("im hello"));

        // A blind transfer's progress.
        FarEnd third = farEnd("sip:300@far.test");
        // Transfer progress arrives as status codes, 180 while the target rings and 200 once it
        // answers, after which the transferred call ends.
        client.setCallName(0, "sip:300@far.test");
        idle();
        assertTrue(events.lines.toString(), events.has("transfer 0 180"));
        third.answer(third.lastIncoming());
        idle();
        assertTrue(events.has("transfer 0 200"));
        assertTrue(events.has("call 0 state 6 200"));

        // A number that can't be dialled: there is no profile 5.
        client.makeCallWithTag(5, "sip:999@far.test", null);
        idle();
        assertTrue(events.has("message sip:999@far.test"));

        // After removeCallback, a further init adds no lines.
        client.removeCallback(events);
        int heard = events.lines.size();
        client.init();
        idle();
        assertEquals(heard, events.lines.size());
    }

    @Test
    public void mwiIsReadFromTheBodyBelowContentLengthOnly() throws Exception {
        storeAccount("pbx.test", "100", "");
        startService();
        Events events = listen(bind());

        // Messages-Waiting yes sets the flag, and only the first pair of the Voice-Message value,
        // 3/5, is reported.
        mwi(0, "Messages-Waiting: yes\r\nVoice-Message: 3/5 (1/0)\r\n");
        assertTrue(events.lines.toString(), events.has("mwi true 3/5"));
        // Only "yes" sets the flag, and a count that does not parse keeps the last one.
        mwi(0, "Messages-Waiting: Yes\r\nVoice-Message: x/y\r\n");
        assertTrue(events.lines.toString(), events.has("mwi false 3/5"));
        // The header above Content-Length says yes, but headers are not read.
        mwi(0, "Voice-Message: 0/6\r\n");
        // With no Messages-Waiting line in the body, the flag is false while the new count 0/6 is
        // taken.
        assertEquals("mwi false 0/6", events.lines.get(events.lines.size() - 1));
    }
}
