/*
 * Runs SipService under Robolectric the way Android would start it, binds clients to it through
 * SipManager, and puts far-end accounts on the in-memory SIP network that every Account in the
 * process shares. A test stores accounts first, then calls startService, which creates and starts
 * the service and registers its binder so that a later bind reaches it. listen attaches an Events
 * recorder that turns each callback into a line of text. The controller and every far end are kept
 * in fields so tearDown can destroy and delete them after each test.
 */
package com.alvavia.sipservice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alvavia.pjsip.PjsipProfile;
import com.alvavia.sipinterface.ISipService;
import com.alvavia.sipinterface.SipCallbackInterface;
import com.alvavia.sipinterface.SipCallbackStub;
import com.alvavia.sipinterface.SipManager;
import com.alvavia.sipinterface.SipManagers;
import com.alvavia.sipservice.preference.SipAccountStore;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.junit.After;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.Account;
import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.Call;
import org.pjsip.pjsua2.CallInfo;
import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.OnIncomingCallParam;
import org.pjsip.pjsua2.OnMwiInfoParam;
import org.pjsip.pjsua2.SipRxData;
import org.pjsip.pjsua2.pjsip_status_code;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The service as Android starts it, clients bound to it through SipManager, and far ends played on
 * the pjsua2 stand-in's network. Every test ends with the service destroyed and its far ends
 * deleted, since that network is static.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServiceTestBase {
    static final String SERVICE_URI = "sip:100@pbx.test";

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds every far end made through farEnd, so tearDown can take it off the static network map;
     * one left there would still answer its URI in the next test.
     */
    final List<FarEnd> farEnds = new ArrayList<FarEnd>();
    /**
     * Read once when the test instance is built, so tearDown can put back a default zone that a
     * test changed.
     */
    final TimeZone timeZone = TimeZone.getDefault();
    ServiceController<SipService> controller;
    SipService service;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        // delete removes the URI only while the network still maps it to that same account, so a
        // later account on the same URI stays.
        for (FarEnd far : farEnds) {
            far.delete();
        }
        TimeZone.setDefault(timeZone);
    }

    /**
     * Runs every task already due on the paused main looper without moving its clock; idleFor also
     * moves the clock forward by millis and runs what falls due in that span.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Stores an account with credentials the way the account editor saves one. */
    void storeAccount(String server, String user, String extension) {
        // Each call loads the saved accounts afresh, adds one and saves, so calls add up: two
        // calls give the voicemail tests two accounts, 100 then 101.
        SipAccountStore store = new SipAccountStore(app);
        store.addAccount(0, server, 0, user, "secret", "", "", extension, "voicemail", 120, 60, null, true, true, false);
        store.save(app);
    }

    SipService startService(Intent intent) {
        // create, then startCommand with flags 0 and start id 1, as the system does for a started
        // service.
        controller = Robolectric.buildService(SipService.class, intent).create().startCommand(0, 1);
        service = controller.get();
        // Robolectric resolves bindService only for components registered here, so this hands it
        // the binder from onBind; bind() relies on this having run first.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SipService.class), service.onBind(intent));
        idle();
        return service;
    }

    SipService startService() {
        return startService(new Intent(app, SipService.class));
    }

    /** A client bound through SipManager, as phone apps bind. */
    ISipService bind() {
        // Idling delivers the connection the bind posted, so serviceOf can return the bound
        // interface.
        SipManager manager = new SipManager(app, null);
        idle();
        return SipManagers.serviceOf(manager);
    }

    Events listen(ISipService client) throws Exception {
        Events events = new Events();
        client.addCallback(events);
        return events;
    }

    FarEnd farEnd(String uri) throws Exception {
        // Creating the account puts it on the network under its normalised URI and throws for a
        // URI that is not sip:user@host; listing it lets tearDown remove it.
        FarEnd far = new FarEnd(uri);
        farEnds.add(far);
        return far;
    }

    Notification notification(int id) {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    /**
     * String.valueOf turns a missing title into the text null, so an assertion fails by comparison
     * rather than by an exception.
     */
    static String title(Notification n) {
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    static String text(Notification n) {
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** The stack account behind the service's profile, where MWI and instant messages arrive. */
    Account stackAccount(int profile) {
        return ((PjsipProfile) service.sipCore.getProfile(profile)).getAccount();
    }

    /** A NOTIFY for message-waiting arriving at a profile's stack account. */
    void mwi(int profile, String body) {
        SipRxData rdata = new SipRxData();
        // Content-Length is body.length(), which equals the byte count for the ASCII bodies the
        // tests pass, such as Messages-Waiting and Voice-Message 3/1 lines.
        rdata.setWholeMsg("NOTIFY sip:100@pbx.test SIP/2.0\r\nMessages-Waiting: yes\r\nContent-Length: " + body.length() + "\r\n\r\n" + body);
        OnMwiInfoParam prm = new OnMwiInfoParam();
        prm.setRdata(rdata);
        // Calls onMwiInfo directly, as the stack does when a NOTIFY arrives, then idles so
        // anything the service posted runs before the test checks.
        stackAccount(profile).onMwiInfo(prm);
        idle();
    }

    /** A far end: an account on the stand-in's network that keeps the calls it is offered. */
    static class FarEnd extends Account {
        final List<Integer> incoming = new ArrayList<Integer>();
        /**
         * A Call for each offered id; the calls stay unanswered until answer or hangup is called
         * with that id.
         */
        final Map<Integer, Call> calls = new HashMap<Integer, Call>();
        final String uri;

        FarEnd(String uri) throws Exception {
            this.uri = uri;
            AccountConfig cfg = new AccountConfig();
            cfg.setIdUri(uri);
            create(cfg);
        }

        @Override
        public void onIncomingCall(OnIncomingCallParam prm) {
            // Keeps the offer without answering, so the test decides when and how the call
            // proceeds.
            incoming.add(prm.getCallId());
            calls.put(prm.getCallId(), new Call(this, prm.getCallId()));
        }

        int lastIncoming() {
            return incoming.get(incoming.size() - 1);
        }

        void answer(int id) throws Exception {
            CallOpParam prm = new CallOpParam();
            prm.setStatusCode(pjsip_status_code.PJSIP_SC_OK);
            calls.get(id).answer(prm);
        }

        void hangup(int id, pjsip_status_code code) throws Exception {
            CallOpParam prm = new CallOpParam();
            if (code != null) {
                prm.setStatusCode(code);
            }
            calls.get(id).hangup(prm);
        }

        Call dial(String to) throws Exception {
            // Id -1 asks for a new outgoing call; the returned Call is the only handle to it,
            // since dialed calls are not put in calls.
            Call call = new Call(this, -1);
            call.makeCall(to, new CallOpParam());
            return call;
        }

        CallInfo info(int id) throws Exception {
            return calls.get(id).getInfo();
        }

        int state(int id) throws Exception {
            return info(id).getState().swigValue();
        }
    }

    /** A client's listener that notes each event as a line of text. */
    static class Events extends SipCallbackStub {
        /**
         * One line per callback in the order received; has() checks an exact line, for example
         * notifyChange(info, true, 3, 1) gives "mwi true 3/1".
         */
        final List<String> lines = new ArrayList<String>();

        boolean has(String line) {
            return lines.contains(line);
        }

        public void reloadDeveloperOptions() {
            lines.add("profiles changed");
        }

        public void notifyRegistration(SipCallbackInterface info, int code, String reason, int expires) throws android.os.RemoteException {
            lines.add("registration " + info.getUserName() + " " + code + " " + reason + " " + expires);
        }

        public void attachCallback(SipCallbackInterface info, int callId) throws android.os.RemoteException {
            lines.add("incoming " + callId + " on " + info.getUserName());
        }

        public void sendMessage(SipCallbackInterface info, String text) {
            lines.add("im " + text);
        }

        public void notifyChange(SipCallbackInterface info, boolean waiting, int newCount, int oldCount) {
            lines.add("mwi " + waiting + " " + newCount + "/" + oldCount);
        }

        public void notifyCallEvent(int callId, int state, int code) {
            lines.add("call " + callId + " state " + state + " " + code);
        }

        public void notifyEvent(int callId, int mediaCount, int mediaStatus) {
            lines.add("media " + callId + " " + mediaCount + " " + mediaStatus);
        }

        public void notifyStatus(int callId, int status) {
            lines.add("transfer " + callId + " " + status);
        }

        public void notifyMessage(String text) {
            lines.add("message " + text);
        }
    }
}
