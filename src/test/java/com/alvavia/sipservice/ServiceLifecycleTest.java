/*
 * Covers the service from start to destroy: the boot broadcast, the reload command, the foreground
 * status and voicemail notifications, the shutdown and call-dump broadcasts, and destroy.
 * Receivers are found in the application shadow's registered list, where registeredActions takes
 * each filter's first action. dumpAction picks the action ending in .DUMP_CALL, or null when none
 * is registered.
 */
package com.alvavia.sipservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.alvavia.pjsip.Stacks;
import com.alvavia.sipinterface.ISipService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

/** Boot, the reload command, the notifications, shutdown, call dumps and destroy. */
public class ServiceLifecycleTest extends ServiceTestBase {

    List<String> registeredActions() {
        List<String> actions = new ArrayList<String>();
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            // Only the first action of each filter is read, so an action listed later in a filter
            // is not seen.
            actions.add(w.intentFilter.getAction(0));
        }
        return actions;
    }

    String dumpAction() {
        for (String action : registeredActions()) {
            if (action.endsWith(".DUMP_CALL")) {
                return action;
            }
        }
        return null;
    }

    @Test
    public void bootStartsTheServiceWhichRegistersStoredAccountsAndStartsProvisioning() throws Exception {
        storeAccount("pbx.test", "100", "");
        // BOOT_COMPLETED makes a receiver start SipService; startService then runs it with that
        // intent.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SipService.class.getName(), started.getComponent().getClassName());

        startService(started);
        // The service runs in the foreground with notification 1. Its title uses the user because
        // the account has no extension, and its text is the server.
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("Phone - 100", title(notification(1)));
        assertEquals("pbx.test", text(notification(1)));
        assertEquals(200, service.sipCore.getProfile(0).getRegCode());
        assertTrue(registeredActions().contains(Intent.ACTION_SHUTDOWN));
        assertTrue(dumpAction() != null);

        // The service then starts InformService once, and starts it again once 15000 ms have
        // passed.
        Intent inform = shadowOf(app).getNextStartedService();
        assertTrue(inform.getComponent().getClassName().endsWith(".InformService"));
        assertNull(shadowOf(app).getNextStartedService());
        idleFor(15000);
        assertEquals(inform.getComponent(), shadowOf(app).getNextStartedService().getComponent());

        // A copied library that fails to link, as on a device of another ABI, falls back to the system's.
        assertTrue(Stacks.startsWithAnUnlinkableLibrary());
    }

    @Test
    public void reloadCommandRegistersTheAccountsStoredSince() throws Exception {
        startService();
        ISipService client = bind();
        // With no accounts stored, the client's state is 0.
        assertEquals(0, client.getState());
        Events events = listen(client);

        storeAccount("pbx.test", "100", "");
        // reload_profiles makes the running service read the account stored after it started.
        controller.withIntent(new Intent(app, SipService.class).putExtra("command", "reload_profiles")).startCommand(0, 2);
        idle();
        assertEquals(1, client.getState());
        assertTrue(events.lines.toString(), events.has("registration 100 200 OK 120"));
        assertTrue(events.has("profiles changed"));

        // Other commands are ignored.
        controller.withIntent(new Intent(app, SipService.class).putExtra("command", "other")).startCommand(0, 3);
        idle();
        // A single profiles changed line shows that the unknown command reloaded nothing.
        assertEquals(1, events.lines.stream().filter(l -> l.equals("profiles changed")).count());
    }

    @Test
    public void statusNotificationFollowsTheDefaultAccount() throws Exception {
        startService();
        assertEquals("Phone", title(notification(1)));
        assertEquals("No extension", text(notification(1)));
        ISipService client = bind();

        // No server: the account can't register, and its code shows.
        storeAccount("", "100", "");
        client.init();
        idle();
        // The text carries the registration code, 0 here.
        assertEquals("PBX not reachable (0)", text(notification(1)));

        // Registered: the title carries the extension when there is one, else the user.
        storeAccount("pbx.test", "101", "Front desk");
        // release(1) is called before init, after which the title shows the Front desk extension
        // and the text shows the server.
        client.release(1);
        client.init();
        idle();
        assertEquals("Phone - Front desk", title(notification(1)));
        assertEquals("pbx.test", text(notification(1)));
    }

    @Test
    public void voicemailNotificationSumsNewMessagesAndIsCancelledWhenNoneWait() throws Exception {
        storeAccount("pbx.test", "100", "");
        storeAccount("pbx.test", "101", "");
        startService();
        // There is no voicemail notification until a message-waiting body asks for one.
        assertNull(notification(2));

        mwi(0, "Messages-Waiting: yes\r\nVoice-Message: 2/5 (0/0)\r\n");
        mwi(1, "Messages-Waiting: yes\r\nVoice-Message: 3/0\r\n");
        Notification voicemail = notification(2);
        assertEquals("Voicemail", title(voicemail));
        // New counts from both accounts add up, 2 plus 3 giving 5; the second number of each pair
        // is not counted.
        assertEquals("5 new messages", text(voicemail));
        assertEquals(VoicemailActivity.class.getName(),
                shadowOf(voicemail.contentIntent).getSavedIntent().getComponent().getClassName());

        // Once no account has messages waiting, notification 2 is cancelled.
        mwi(0, "Messages-Waiting: no\r\n");
        mwi(1, "Messages-Waiting: no\r\n");
        assertNull(notification(2));
    }

    @Test
    public void shutdownRemovesProfilesDumpLogsEachCallAndDestroyCleansUp() throws Exception {
        storeAccount("pbx.test", "100", "");
        startService();
        ISipService client = bind();
        FarEnd far = farEnd("sip:200@far.test");
        // Call 0 ends; the dump reads the call left, by its id.
        client.registerAccount("sip:200@far.test", null);
        idle();
        // The far end ends the first call unanswered, and the second call, id 1, is answered.
        far.hangup(far.lastIncoming(), null);
        client.registerAccount("sip:200@far.test", null);
        idle();
        far.answer(far.lastIncoming());
        idle();

        // The dump broadcast logs one line per call under tag DQ; only call 1 remains, confirmed,
        // with its remote URI.
        app.sendBroadcast(new Intent(dumpAction()));
        idle();
        List<ShadowLog.LogItem> dumps = ShadowLog.getLogsForTag("DQ");
        assertEquals(1, dumps.size());
        assertTrue(dumps.get(0).msg, dumps.get(0).msg.contains("Call 1: CONFIRMED, remote sip:200@far.test"));

        // After the shutdown broadcast the profiles are gone and the client's state is 0.
        app.sendBroadcast(new Intent(Intent.ACTION_SHUTDOWN));
        idle();
        assertEquals(0, client.getState());

        // Destroy removes notification 1 and unregisters both the shutdown and dump receivers.
        controller.destroy();
        controller = null;
        assertNull(notification(1));
        assertTrue(!registeredActions().contains(Intent.ACTION_SHUTDOWN) && dumpAction() == null);
    }
}
