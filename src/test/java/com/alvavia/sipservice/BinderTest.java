/*
 * Tests ISipService as a bound client sees it, using the helpers from ServiceTestBase. Accounts
 * are written to the store first, then the service is started and bound. Each test drives the
 * binder and calls idle() before checking, so queued work has run. The results are checked against
 * the stack, the "sip" preferences, the far-end helper and the log. The tests cover profile count
 * and order, the stored default, call details by position and by id, and pushing codec, log and
 * name-server settings into the stack.
 */
package com.alvavia.sipservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alvavia.pjsip.Stacks;
import com.alvavia.sipinterface.ISipService;
import com.alvavia.sipinterface.SipCallInfo;
import com.alvavia.sipinterface.SipCallTag;
import com.alvavia.sipinterface.SipCallbackInterface;
import com.alvavia.sipservice.preference.AudioCodecStore;
import com.alvavia.sipservice.preference.DeveloperSettings;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Profiles, call information and settings through the binder. */
public class BinderTest extends ServiceTestBase {

    @Test
    public void profilesAreCountedReadAddedDefaultedAndRemoved() throws Exception {
        // The third argument appears as the profile's contact, as the "Desk" check below shows.
        storeAccount("pbx.test", "100", "");
        storeAccount("pbx.test", "101", "Desk");
        startService();
        ISipService client = bind();
        // getState gives the number of loaded profiles, one for each stored account.
        assertEquals(2, client.getState());
        // Index 1 is the second stored account, so profiles keep their stored order.
        SipCallbackInterface profile = client.getSession(1);
        assertEquals("101", profile.getUserName());
        assertEquals("pbx.test", profile.getDomain());
        assertEquals("Desk", profile.getContact());
        assertEquals(200, profile.getStatus());
        // With two profiles, index 2 is out of range and gives null.
        assertNull(client.getSession(2));

        assertEquals(0, client.getCount());
        client.release(1);
        assertEquals(1, client.getCount());
        // Reads the same "sip" file the service writes, so release(1) has saved the default as
        // well as changing it.
        assertEquals(1, app.getSharedPreferences("sip", Context.MODE_PRIVATE).getInt("sip_account_default", 0));

        // The arguments have the same order and types as AddProfileTask's constructor: a new
        // profile for "102" with timeout 120, retry 60, no proxies, Via and Contact rewrite on and
        // SDP NAT rewrite off.
        client.dial("pbx.test", 0, "102", "secret", "", "voicemail", "", "", 120, 60, null, true, true, false);
        // The profile is added by queued work, so the count is read only after idle().
        idle();
        assertEquals(3, client.getState());
        assertEquals("102", client.getSession(2).getUserName());
        assertEquals(200, client.getSession(2).getStatus());

        client.destroy();
        idle();
        assertEquals(0, client.getState());
        // With no profile the default is corrected to -1, and saved.
        assertEquals(-1, client.getCount());
        assertEquals(-1, app.getSharedPreferences("sip", Context.MODE_PRIVATE).getInt("sip_account_default", 0));

        // The two stored accounts are loaded again, and the default reads 0 afterwards.
        client.init();
        idle();
        assertEquals(2, client.getState());
        assertEquals(0, client.getCount());
    }

    @Test
    public void callInformationIsReadByPositionAndById() throws Exception {
        storeAccount("pbx.test", "100", "");
        startService();
        ISipService client = bind();
        FarEnd far = farEnd("sip:200@far.test");
        // Calls from profile 0 with tag (7, 9); the second value is checked below.
        client.makeCallWithTag(0, "sip:200@far.test", new SipCallTag(7, 9));
        idle();
        // The far end answers the call it received last, which moves the call to CONFIRMED.
        far.answer(far.lastIncoming());
        idle();

        SipCallInfo call = client.getCall(0);
        assertEquals(0, call.getCallId());
        assertEquals(5, call.getDuration());
        assertEquals(1, call.getState());
        assertEquals(1, call.getCallStatus(0));
        assertEquals(4, call.getCallStatus(1));
        assertEquals("sip:200@far.test", call.getDisplayName());
        assertEquals(9, call.getTag().second);
        assertTrue(call.getStartTime() > 0);
        assertEquals(200, call.getRole());
        assertNull(call.getGroupInfo());
        // Looking up by id 0 finds the same call as position 0.
        assertEquals(0, client.getAccount(0).getCallId());
        // Only one call exists, so position 1 and id 3 give null.
        assertNull(client.getCall(1));
        assertNull(client.getAccount(3));

        assertEquals("G722/16000/1", client.getCallName(0));
        assertEquals(320, client.getBufferState(0).frameSize);
        assertNull(client.getBufferState(2));
        // An empty argument gives a text dump of the calls, beginning with call 0's state and
        // remote URI.
        assertTrue(client.getSipUri("").startsWith("Call 0: CONFIRMED, remote sip:200@far.test"));
    }

    @Test
    public void settingsArePushedToTheStack() throws Exception {
        storeAccount("pbx.test", "100", "");
        startService();
        ISipService client = bind();
        FarEnd far = farEnd("sip:200@far.test");
        // The codec list has eight entries, and AudioCodecStore is built from it.
        assertEquals(8, client.getActiveCalls().size());

        // stop(): the stored codec choice is applied again.
        AudioCodecStore codecs = new AudioCodecStore(app, client.getActiveCalls());
        // With G722 disabled and stop() applying the stored choice again, the next call uses PCMA
        // instead of the G722 seen in the test above.
        codecs.setEnabled("G722/16000/1", false);
        codecs.save(app);
        client.stop();
        idle();
        // Places a new call to the far end, which is then answered so that its codec can be read.
        client.registerAccount("sip:200@far.test", null);
        idle();
        far.answer(far.lastIncoming());
        idle();
        assertEquals("PCMA/8000/1", client.getCallName(0));

        // start(): the stored developer options (log level 0) are applied again.
        DeveloperSettings developer = new DeveloperSettings(app);
        developer.setLogLevel(0);
        developer.save(app);
        client.start();
        idle();
        // Clears the log so that only output from the DTMF send below is checked.
        ShadowLog.clear();
        client.setCallOptions(0, 5, 0);
        idle();
        // Sending DTMF 5 on call 0 writes nothing under "pjsip" at log level 0.
        assertTrue(ShadowLog.getLogsForTag("pjsip").isEmpty());

        // setActiveAccount(level): the log level itself.
        client.setActiveAccount(4);
        idle();
        client.setCallOptions(0, 5, 0);
        idle();
        assertTrue(ShadowLog.getLogsForTag("pjsip").get(0).msg.startsWith("TX DTMF 5 to sip:200@far.test"));

        // The names go straight into the stack's UA config, so no idle() is needed before reading
        // them back.
        client.setCodecs(new String[] {"ns1.test", "ns2.test"});
        assertEquals(Arrays.asList("ns1.test", "ns2.test"), Stacks.nameServers());
    }
}
