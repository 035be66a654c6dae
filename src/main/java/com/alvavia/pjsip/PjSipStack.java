/*
 * Wraps a pjsua2 Endpoint behind the SipCallManager interface: it owns the endpoint and its
 * config, the profile list, and a SparseArray of calls keyed by call id, where key -1 holds an
 * outgoing call that has no id yet. registerListener must run first, since it stores the listener,
 * loads the native library and creates, initializes and starts the endpoint most other methods
 * use. Library events reach SipEventRelay and CallStateCallback, which post tasks to the handler
 * that update the calls and notify the listener. Call control looks calls up by id and, when a
 * call belongs to a SipProfileStore, acts on the whole store.
 */
package com.alvavia.pjsip;

import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;

import com.alvavia.sipinterface.JbufStateInfo;
import com.alvavia.sipinterface.SipAccount;
import com.alvavia.sipinterface.SipCall;
import com.alvavia.sipinterface.SipCallListener;
import com.alvavia.sipinterface.SipCallManager;
import com.alvavia.sipinterface.SipCallTag;
import com.alvavia.sipinterface.SipInterfaceMarker;
import com.alvavia.sipinterface.SipProfileListener;
import com.alvavia.sipinterface.SipProfileStore;
import com.alvavia.sipinterface.SipSessionListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.pjsip.pjsua2.CodecInfo;
import org.pjsip.pjsua2.CodecInfoVector;
import org.pjsip.pjsua2.Endpoint;
import org.pjsip.pjsua2.EpConfig;
import org.pjsip.pjsua2.JbufState;
import org.pjsip.pjsua2.LogConfig;
import org.pjsip.pjsua2.LogWriter;
import org.pjsip.pjsua2.StreamInfo;
import org.pjsip.pjsua2.StreamStat;
import org.pjsip.pjsua2.StringVector;
import org.pjsip.pjsua2.TransportConfig;
import org.pjsip.pjsua2.UaConfig;
import org.pjsip.pjsua2.pj_log_decoration;
import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsip_status_code;
import org.pjsip.pjsua2.pjsip_transport_type_e;
import org.pjsip.pjsua2.pjsua_call_media_status;

public class PjSipStack extends SipCallManager {

    /**
     * Set by every constructor call, so getInstance returns the most recently constructed stack,
     * or null before any exists.
     */
    static PjSipStack instance = null;

    Endpoint endpoint;
    LogWriter logWriter;
    SipCallListener callback;
    EpConfig epConfig;
    TransportConfig transportConfig;
    /**
     * Created without a looper argument, so it binds to the looper of the thread that constructs
     * the stack; every posted event task runs there, in post order.
     */
    Handler handler = new Handler();
    boolean initialized = false;
    /**
     * Holds PjsipProfile objects; a profile's index is its position in this list.
     */
    ArrayList profiles = new ArrayList();
    int defaultProfileIndex = 0;
    /**
     * Keys are call ids and SparseArray keeps them sorted, so position-based loops visit the
     * pending call under -1 first, then calls by ascending id.
     */
    SparseArray calls = new SparseArray();
    boolean transportsCreated = false;
    /**
     * These two listeners are handed to every new profile and outgoing call, which is how library
     * events come back to this stack.
     */
    SipProfileListener accountListener = new SipEventRelay(this);
    SipSessionListener callListener = new CallStateCallback(this);
    SipInterfaceMarker stackRef = new StackRef(this);

    /**
     * Indexed by call id plus one, so its ten entries cover ids -1 through 8; CallStateCallback
     * sets and clears an entry and CallSlotReleaseTask reads it.
     */
    static boolean[] slotOccupied = new boolean[10];

    static public  PjSipStack getInstance() {
        return instance;
    }

    public PjSipStack() {
        instance = this;
    }

    @Override
    public SipCall getCallAt(int index) {
        SipCall call = null;
        if ((0 <= index) && (index < calls.size())) {
            call = (SipCall) calls.valueAt(index);
        }
        return call;
    }

    void addCall(PjsipCall call) {
        // Refreshes first so getCallId returns the id the library assigned; a call from makeCall
        // starts with id -1 and only has its real id after dialing.
        call.updateInfo();
        int callId = call.getCallId();
        // Negative ids are only logged and never stored, so key -1 is filled only by
        // addPendingCall; an entry already under the same id is replaced.
        if (callId >= 0)
            calls.append(callId, call);
        else
            Log.d("PJSipStack", "addCall() id=" + callId);
    }

    @Override
    public SipAccount getProfile(int index) {
        SipAccount profile = null;
        if ((0 <= index) && (index < profiles.size())) {
            profile = (SipAccount) profiles.get(index);
        }
        return profile;
    }

    @Override
    public int getDefaultProfileIndex() {
        return defaultProfileIndex;
    }

    @Override
    public void removeAllProfiles() {
        log("removeAllProfiles(): start");
        // Each account is released before the list is cleared, and the default index is then reset
        // to 0 since no profile remains.
        for (int i = 0; i < profiles.size(); i++) {
            PjsipProfile profile = (PjsipProfile) profiles.get(i);
            profile.releaseAccount();
        }
        profiles.clear();
        defaultProfileIndex = 0;

        log("removeAllProfiles(): end");
    }

    @Override
    public SipAccount newProfile() {
        log("newProfile(): start");

        // The new profile gets both stack listeners, so its events are relayed through
        // SipEventRelay and CallStateCallback.
        PjsipProfile account = new PjsipProfile(accountListener, callListener);
        profiles.add(account);
        // Tried on every new profile; it uses endpoint and transportConfig, so registerListener
        // must have succeeded first.
        createTransports();

        log("newProfile(): end");
        return account;
    }

    @Override
    public int getProfileCount() {
        return profiles.size();
    }

    @Override
    public SipCall getCallById(int id) {
        // Gives null when no call is stored under id; id -1 returns the pending outgoing call.
        return (SipCall) calls.get(id);
    }

    @Override
    public void setLogLevel(int level) {
        log("setLogLevel(" + level + "): start");
        // registerListener calls this before libInit, so the level goes in through epConfig; every
        // call also applies it through utilSetLogConfig.
        LogConfig config = epConfig.getLogConfig();
        config.setLevel(level);
        config.setConsoleLevel(level);
        config.setWriter(logWriter);

        // Clears only the CR and newline decoration bits and keeps the rest, so entries handed to
        // PjLogWriter carry no line break of their own.
        long old_decor = config.getDecor();
        config.setDecor(old_decor
                & ~(pj_log_decoration.PJ_LOG_HAS_CR.swigValue() | pj_log_decoration.PJ_LOG_HAS_NEWLINE
                .swigValue()));
        endpoint.utilSetLogConfig(config);

        log("setLogLevel(): end");
    }

    @Override
    public void setEcOptions(int tail, int options) {
        log("setEcOptions(" + tail + ", " + options + "): start");

        // A failing audio device call is logged and swallowed; the caller gets no error.
        try {
            endpoint.audDevManager().setEcOptions(tail, options);
        } catch (Exception e) {
            Log.d("PJSipStack", "setEcOptions() fail: " + e);
        }
        log("setEcOptions(): end");
    }

    @Override
    public void sendDtmf(int id, int digit, int mode) {
        log("sendDTMF(): start (" + digit + ")");
        // An unknown id is only logged, and the digit is dropped.
        SipCall call = getCallById(id);
        if (call != null) {
            call.sendDtmf(digit, mode);
            log("sendDTMF(): end (" + digit + ")");
        } else {
            Log.d("PJSipStack", "sendDTMF(): call " + id + " not found");
        }
    }

    @Override
    public void blindTransfer(int aIndex, String aRemoteURI) {
        log("blindTransfer(): start (" + aIndex + ", " + aRemoteURI + ")");
        // With no call under aIndex, the request is only logged and dropped.
        SipCall call0 = getCallById(aIndex);
        if (call0 != null) {
            call0.blindTransfer(aRemoteURI);
        } else {
            Log.d("PJSipStack", "blindTransfer(): call " + aIndex + "=" + call0);
        }
    }

    @Override
    public void blindMerge(int aIndex, String aRemoteURI) {
        log("blindMerge(): start (" + aIndex + ", " + aRemoteURI + ")");
        SipCall call0 = getCallById(aIndex);
        if (call0 != null) {
            // The store is attached to call0 before dialing, so holdActiveCalls in makeCall
            // leaves call0 untouched.
            CallManager store = (CallManager) call0.getManager();
            // Only a missing store is created; an existing store is kept, so calls already merged
            // with call0 stay with it.
            if (store == null) {
                call0.setManager(new CallManager(stackRef));
            }
            // Dials on call0's profile, passing the store so holdActiveCalls skips calls already
            // in it while every other call is held or hung up first.
            SipCall call1 = makeCall(call0.getAccount(), aRemoteURI, null, call0.getManager());
            // Puts the newly dialed call into call0's store. makeCall gives null when dialing fails.
            if (call1 != null) {
                attendedMerge(aIndex, call1.getCallId());
            }
        } else {
            Log.d("PJSipStack", "blindMerge(): call " + aIndex + "=" + call0);
        }
    }

    @Override
    public void attendedMerge(int aIndex0, int aIndex1) {
        log("attendedMerge(): start (" + aIndex0 + ", " + aIndex1 + ")");
        SipCall call0 = getCallById(aIndex0);
        SipCall call1 = getCallById(aIndex1);
        if ((call0 != null) && (call1 != null)) {
            // call1 joins call0's store, and a new store is created for call0 when it has none, so
            // both calls end up sharing one store that hold, unhold and hangup then act on as a
            // group.
            CallManager store = (CallManager) call0.getManager();
            if (store == null) {
                store = new CallManager(stackRef);
                call0.setManager(store);
            }
            call1.setManager(store);
        } else {
            Log.d("PJSipStack",
                    "attendedMerge(): call " + aIndex0 + "=" + call0 + ", call " + aIndex1 + "=" + call1);
        }
    }

    @Override
    public void attendedTransfer(int aIndex0, int aIndex1) {
        log("attendedTransfer(): start (" + aIndex0 + ", " + aIndex1 + ")");
        SipCall call0 = getCallById(aIndex0);
        SipCall call1 = getCallById(aIndex1);
        if ((call0 != null) && (call1 != null)) {
            // call0 performs the transfer with call1 as target; if either id is unknown, only a
            // log line is written.
            call0.attendedTransfer(call1);
        } else {
            Log.d("PJSipStack",
                    "attendedTransfer(): call " + aIndex0 + "=" + call0 + ", call " + aIndex1 + "=" + call1);
        }
    }

    @Override
    public void setCallMuted(int id, boolean muted) {
        log("setMute(): start (" + muted + ")");
        SipCall call = getCallById(id);
        if (call != null) {
            call.setMuted(muted);
            log("setMute(): end (" + muted + ")");
        } else {
            Log.d("PJSipStack", "setMute(): call " + id + " not found");
        }
    }

    @Override
    public void setDefaultProfile(int index) {
        defaultProfileIndex = index;
        // Any index outside the profile list falls back to 0: with two profiles, 5 and -1 both
        // become 0, and with no profiles every index becomes 0.
        if ((defaultProfileIndex < 0) || (profiles.size() <= defaultProfileIndex)) {
            defaultProfileIndex = 0;
        }
    }

    @Override
    public void registerListener(SipCallListener callback) {

        // Only the first successful call has an effect. If libCreate, libInit or libStart throws,
        // initialized stays false and the next call starts over with a new Endpoint and configs.
        if (!initialized) {
            // Stored before loading, because loadNativeLibrary and copyAssetToFile get the context
            // from this listener.
            this.callback = callback;
            // Load pjsip library
            loadNativeLibrary("armeabi/libpjsua2.so");
            endpoint = new Endpoint();
            epConfig = new EpConfig();
            transportConfig = new TransportConfig();

            try {
                endpoint.libCreate();
            } catch (Exception e) {
                Log.d("PJSipStack", "libCreate() fail: " + e);
                return;
            }
            // Transport
            transportConfig.setPort(6000);
            logWriter = new PjLogWriter(this);
            // The log config is written before libInit, so epConfig carries it into
            // initialization.
            setLogLevel(4);
            epConfig.getUaConfig().setUserAgent("UniFi VoIP Phone");
            try {
                endpoint.libInit(epConfig);
                endpoint.libStart();
            } catch (Exception e) {
                Log.d("PJSipStack", "libInit()/libStart() fail: " + e);
                return;
            }
            initialized = true;
        }
    }

    void loadNativeLibrary(String key) {
        boolean error = false;
        // The library is copied from the assets into the app's files directory and loaded by
        // absolute path. If that throws or fails to link, the system library is tried instead.
        String libPath = callback.getContext().getFilesDir().getAbsolutePath();
        // For key armeabi/libpjsua2.so, the target is the files directory followed by
        // /armeabi/libpjsua2.so, which is the same relative path as the asset.
        libPath += "/" + key;
        try {
            copyAssetToFile(libPath, key);
            System.load(libPath);
        } catch (Exception | UnsatisfiedLinkError e) {
            Log.d("PJSipStack", "loadLibraryFromAssets(): " + e);
            error = true;
        }

        // Try to load pjsua2 from system
        if (error) {
            try {
                Log.d("PJSipStack", "Try to load pjsua2 from system");
                System.loadLibrary("pjsua2");
            } catch (UnsatisfiedLinkError e) {
                Log.d("PJSipStack", "loadLibraryFromAssets(): Can't load from System Libraries" + e);
            }
        }
    }

    void copyAssetToFile(String toPath, String fromPath) throws IOException {
        InputStream inputStream = callback.getContext().getAssets().open(fromPath);
        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);

        File outFile = new File(toPath);
        // Parent folders are created and any old copy is deleted, so each load writes a fresh copy
        // of the asset.
        outFile.getParentFile().mkdirs();
        if (outFile.exists())
            outFile.delete();
        outFile.createNewFile();

        FileOutputStream outputStream = new FileOutputStream(toPath);
        final int BUFFER_SIZE = 2048; // 2 Kb
        byte[] buffer = new byte[BUFFER_SIZE];
        int count = 0;

        // Copies in 2048-byte chunks until read returns -1 at end of stream; an IOException from
        // open, read or write propagates to loadNativeLibrary, which then tries the system
        // library.
        while ((count = bufferedInputStream.read(buffer)) > 0) {
            outputStream.write(buffer, 0, count);
        }
        bufferedInputStream.close();
        outputStream.close();
    }

    @Override
    public void clearCalls() {
    }

    @Override
    public void setCodecPriority(String codecId, int iPriority) {
        log("setCodecPriority(" + codecId + ", " + iPriority + "): start");

        try {
            // The priority is cast to short for codecSetPriority; failures are logged and not
            // rethrown.
            endpoint.codecSetPriority(codecId, (short) iPriority);
        } catch (Exception e) {
            Log.d("PJSipStack", "setCodecPriority() fail: " + e);
        }
        log("setCodecPriority(): end");
    }

    @Override
    public List getAudioCodecs() {
        ArrayList<String> list = new ArrayList<String>();
        try {
            // Returns codec ids in the order codecEnum lists them; on an exception, the list built
            // so far is returned, possibly empty but never null.
            CodecInfoVector lCodecs = endpoint.codecEnum();
            for (int idx = 0; idx < lCodecs.size(); ++idx) {
                CodecInfo lCodec = lCodecs.get(idx);
                String codecId = lCodec.getCodecId();
                list.add(codecId);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return list;
    }

    @Override
    public boolean isCallMuted(int id) {
        SipCall call = getCallById(id);
        // An unknown id reads as not muted.
        return (call != null) ? call.isMuted() : false;
    }

    @Override
    public void setNameServers(String[] nameServers) {
        UaConfig uaConfig = epConfig.getUaConfig();
        StringVector v = new StringVector();
        // A null array leaves the vector empty, which sets an empty name server list. Only
        // epConfig changes, and registerListener passes it to libInit.
        for (int i = 0; (nameServers != null) && (i < nameServers.length); i++) {
            v.add(nameServers[i]);
        }
        uaConfig.setNameserver(v);
    }

    void log(String log) {
        Log.d("PJSipStack", log);
    }

    @Override
    public SipCall makeCall(SipAccount aProfile, String aUri,
                            SipCallTag aTag) {
        // Delegates with no store, so holdActiveCalls treats every existing call as outside the
        // new call's group.
        return makeCall(aProfile, aUri, aTag, null);
    }

    public SipCall makeCall(SipAccount aProfile, String aUri, SipCallTag aTag,
                            SipProfileStore store) {
        log("makeAudioCall(): start (" + aUri + ", " + aTag + ")");
        PjsipCall call = null;
        // Only a PjsipProfile whose account exists can dial; otherwise the reason is logged and
        // null is returned.
        if ((aProfile != null) && (aProfile instanceof PjsipProfile)) {

            if (((PjsipProfile) aProfile).getAccount() == null) {
                Log.d("PJSipStack", "makeAudioCall(): The profile is not configured.");
            } else {
                // Runs before the new call exists, so the new call itself is never held or hung up
                // here.
                holdActiveCalls(store);
                call = new PjsipCall(callListener, (PjsipProfile) aProfile, -1, aTag);
                call.setRemoteUri(aUri);
                // The call is parked under -1 and reported as connecting before dialing starts,
                // because it has no call id yet.
                call.setState(pjsip_inv_state.PJSIP_INV_STATE_CONNECTING.swigValue());
                addPendingCall(call);
                // This report carries status 200. If dialing then fails, the listener gets no
                // further report from here, and null is returned.
                callback.onCallState(call, pjsip_inv_state.PJSIP_INV_STATE_CONNECTING.swigValue(),
                        pjsip_status_code.PJSIP_SC_OK.swigValue());
                try {
                    boolean result = call.makeAudioCall(aUri);
                    // A false result and an exception are handled the same way: the entry under -1
                    // is removed and the method returns null.
                    if (!result) {
                        log("makeAudioCall(): fail");
                        clearPendingCall();
                        call = null;
                    }
                } catch (Exception e) {
                    Log.d("PJSipStack", "makeAudioCall(): " + e);
                    clearPendingCall();
                    call = null;
                }
                if (call != null) {
                    // On success, the pending entry is swapped for one under the real id, and the
                    // listener is told the state the call now reports.
                    clearPendingCall();
                    addCall(call);
                    callback.onCallState(call, call.getState(), call.getLastStatusCode());
                    log("makeAudioCall(): end (" + aUri + ")");
                }
            }
        } else {
            Log.d("PJSipStack", "makeAudioCall(): The profile is not a PJSipProfile.");
        }
        return call;
    }

    @Override
    public SipCall answerFirstIncomingCall() {
        log("answerFirstIncomingCall(): start");
        // Picks the first incoming call, in key order.
        PjsipCall call = findCallByState(pjsip_inv_state.PJSIP_INV_STATE_INCOMING.swigValue());
        if (call != null) {
            // With no store passed, every call other than an incoming one is held or hung up; the
            // state is then set to CONNECTING and reported before the answer is sent.
            holdActiveCalls(null);
            call.setState(pjsip_inv_state.PJSIP_INV_STATE_CONNECTING.swigValue());
            callback.onCallState(call, pjsip_inv_state.PJSIP_INV_STATE_CONNECTING.swigValue(), call.getLastStatusCode());
            call.answer();
            log("answerFirstIncomingCall(): end");
        } else {
            Log.d("PJSipStack", "answerFirstIncomingCall(): ringing call not found");
            call = null;
        }
        return call;
    }

    @Override
    public SipCall answerCall(int id) {
        log("answerCall(): start");
        PjsipCall call = (PjsipCall) getCallById(id);
        if (call != null) {
            // Only a call still in the incoming state is answered; any other state, like an
            // unknown id, returns null.
            if (pjsip_inv_state.PJSIP_INV_STATE_INCOMING.swigValue() == call.getState()) {
                holdActiveCalls(null);
                if (hasActiveMedia()) {
                    try {
                        // Blocks the calling thread for 300 ms when any call's first media is still
                        // active after holding.
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                call.setState(pjsip_inv_state.PJSIP_INV_STATE_CONNECTING.swigValue());
                callback.onCallState(call, pjsip_inv_state.PJSIP_INV_STATE_CONNECTING.swigValue(),
                        call.getLastStatusCode());
                call.answer();
                log("answerCall(): end");
            } else {
                Log.d("PJSipStack", "answerCall(): call " + id + " is not incoming");
                call = null;
            }
        } else {
            Log.d("PJSipStack", "answerCall(): call " + id + " not found");
            call = null;
        }
        return call;
    }

    @Override
    public SipCall hangupCall(int id) {
        Log.d("PJSipStack", "hangupCall(): start (" + id + ")");
        // Drops the entry under -1 first, whatever id is given, so a call still dialing leaves the
        // list even when another call is hung up.
        clearPendingCall();
        SipCall call = getCallById(id);
        if (call != null) {
            SipProfileStore store = call.getManager();
            // A call in a merge store is hung up together with every call of that store; a lone
            // call is hung up by itself.
            if (store != null) {
                store.hangupCalls();
            } else {
                call.hangup();
            }
            Log.d("PJSipStack", "hangupCall(): end (" + id + ")");
        } else {
            Log.d("PJSipStack", "hangupCall(): call not found (" + id + ")");
            call = null;
        }
        return call;
    }

    @Override
    public SipCall hangupFirstActiveCall() {
        log("hangupFirstActiveCall(): start");
        // The pending entry is dropped before searching, so a call under -1 is never the one
        // chosen.
        clearPendingCall();
        // Searches in the order calling, early, incoming, then an active call, and only the first
        // match is hung up.
        SipCall call = findCallByState(pjsip_inv_state.PJSIP_INV_STATE_CALLING.swigValue());
        // Within each state the lowest call id wins, since findCallByState scans in key order;
        // null is returned when nothing matches.
        if (call != null) {
            call.hangup();
            log("hangupFirstActiveCall(): end (hangup calling call)");
        } else {
            call = findCallByState(pjsip_inv_state.PJSIP_INV_STATE_EARLY.swigValue());
            if (call != null) {
                call.hangup();
                log("hangupFirstActiveCall(): end (hangup dialing call)");
            } else {
                call = findCallByState(pjsip_inv_state.PJSIP_INV_STATE_INCOMING.swigValue());
                if (call != null) {
                    call.hangup();
                    log("hangupFirstActiveCall(): end (hangup ringing call)");
                } else {
                    call = findActiveCall();
                    if (call != null) {
                        call.hangup();
                        log("hangupFirstActiveCall(): end (hangup active call)");
                    } else {
                        Log.d("PJSipStack", "hangupFirstActiveCall(): call not found");
                        call = null;
                    }
                }
            }
        }
        return call;
    }

    void clearPendingCall() {
        // Removing an absent key does nothing, so this can be called freely at the start of
        // hangups and after every call event.
        calls.remove(-1);
    }

    void addPendingCall(PjsipCall call) {
        // Key -1 holds at most one call; a second pending call replaces the first.
        calls.append(-1, call);
    }

    boolean hasActiveMedia() {
        // Looks only at media index 0 of each stored call, the pending one included.
        for (int i = 0; i < calls.size(); i++) {
            PjsipCall call = (PjsipCall) calls.valueAt(i);
            if (pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE.swigValue() == call.getMediaStatus(0)) {
                return true;
            }
        }
        return false;
    }

    void holdActiveCalls(SipProfileStore aStore) {
        Log.d("PJSipStack", "holdActiveCalls()");
        for (int i = 0; i < calls.size(); i++) {
            PjsipCall call = (PjsipCall) calls.valueAt(i);
            // With aStore null every call is treated; otherwise calls sharing aStore are skipped,
            // so merged calls stay up together.
            if ((aStore == null) || (call.getManager() != aStore)) {
                // A confirmed call with one media stream is held only when that stream is active
                // or on remote hold. Any other call except an incoming one is hung up.
                if ((call != null) && (pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED.swigValue() == call.getState())
                        && (1 == call.getMediaCount())) {
                    // A confirmed single-stream call whose status is neither active nor remote
                    // hold is left as is, while a confirmed call with zero or several streams
                    // falls to the hangup branch.
                    int status = call.getMediaStatus(0);
                    if ((pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE.swigValue() == status)
                            || (pjsua_call_media_status.PJSUA_CALL_MEDIA_REMOTE_HOLD.swigValue() == status)) {
                        call.hold();
                    }
                } else if ((call != null) && (pjsip_inv_state.PJSIP_INV_STATE_INCOMING.swigValue() != call.getState())) {
                    call.hangup();
                }
            }
        }
    }

    PjsipCall findCallByState(int state) {
        PjsipCall call = null;
        // Scans in ascending key order and stops at the first call in exactly that state; call is
        // reset on each miss, so a scan with no match returns null.
        for (int i = 0; i < calls.size(); i++) {
            call = (PjsipCall) calls.valueAt(i);
            if ((call != null) && (state == call.getState()))
                break;
            call = null;
        }
        return call;
    }

    // First confirmed call with a single media stream that is active or on remote hold.
    PjsipCall findActiveCall() {
        for (int i = 0; i < calls.size(); i++) {
            PjsipCall call = (PjsipCall) calls.valueAt(i);
            if ((call != null) && (pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED.swigValue() == call.getState())
                    && (1 == call.getMediaCount())) {
                int status = call.getMediaStatus(0);
                if ((pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE.swigValue() == status)
                        || (pjsua_call_media_status.PJSUA_CALL_MEDIA_REMOTE_HOLD.swigValue() == status)) {
                    return call;
                }
            }
        }
        return null;
    }

    void createTransports() {
        // UDP and TCP share transportConfig and its port 6000; each failure is logged separately,
        // so one transport can be created while the other fails.
        if (!transportsCreated) {
            try {
                endpoint.transportCreate(pjsip_transport_type_e.PJSIP_TRANSPORT_UDP, transportConfig);
            } catch (Exception e) {
                Log.d("PJSipStack", "Create UDP transport fail: " + e);
            }

            try {
                endpoint.transportCreate(pjsip_transport_type_e.PJSIP_TRANSPORT_TCP, transportConfig);
            } catch (Exception e) {
                Log.d("PJSipStack", "Create TCP transport fail: " + e);
            }
        }
    }

    @Override
    public SipCall holdCall(int id) {
        log("holdCall(): start");
        SipCall call = getCallById(id);
        if (call != null) {
            // Holding a merged call holds every call in its store.
            SipProfileStore store = call.getManager();
            if (store != null) {
                store.holdCalls();
            } else {
                call.hold();
            }
            log("holdCall(): end");
        } else {
            Log.d("PJSipStack", "holdCall(): call " + id + " not found");
            call = null;
        }
        return call;
    }

    @Override
    public SipCall unholdCall(int id) {
        log("unholdCall(): start");
        SipCall call = getCallById(id);
        if (call != null) {
            SipProfileStore store = call.getManager();
            // Calls outside this call's store are held or hung up first; with no store, aStore is
            // null and every call, this one included, goes through holdActiveCalls before unhold
            // is sent.
            holdActiveCalls(store);
            if (store != null) {
                store.unholdCalls();
            } else {
                call.unhold();
            }
            log("unholdCall(): end");
        } else {
            Log.d("PJSipStack", "unholdCall(): call " + id + " not found");
            call = null;
        }
        return call;
    }

    public Endpoint getEndpoint() {
        return endpoint;
    }

    @Override
    public JbufStateInfo getJbufState(int id) {
        // Only stream 0 is read.
        PjsipCall call = (PjsipCall) calls.get(id);
        StreamStat stat0 = null;
        if (call != null) {
            // Statistics are unavailable while the call has no media stream
            try {
                stat0 = call.call.getStreamStat(0L);
            } catch (Exception e) {
            }
        }
        // Gives null when the call is unknown, has no stream statistics, or the statistics carry
        // no jitter buffer state; otherwise each jitter buffer field is read and passed to
        // JbufStateInfo.
        JbufState info = (stat0 == null) ? null : stat0.getJbuf();
        JbufStateInfo state = null;
        if (info != null) {
            long frameSize = info.getFrameSize();
            long minPrefetch = info.getMinPrefetch();
            long maxPrefetch = info.getMaxPrefetch();
            long burst = info.getBurst();
            long prefetch = info.getPrefetch();
            long size = info.getSize();
            long avgDelayMsec = info.getAvgDelayMsec();
            long minDelayMsec = info.getMinDelayMsec();
            long maxDelayMsec = info.getMaxDelayMsec();
            long devDelayMsec = info.getDevDelayMsec();
            long avgBurst = info.getAvgBurst();
            long lost = info.getLost();
            long discard = info.getDiscard();
            long empty = info.getEmpty();
            state = new JbufStateInfo(frameSize, minPrefetch, maxPrefetch, burst, prefetch, size,
                    avgDelayMsec, minDelayMsec, maxDelayMsec, devDelayMsec, avgBurst, lost, discard,
                    empty);
        }
        return state;
    }

    @Override
    public int getCallCount() {
        // The pending entry under -1 is counted too, so this can exceed the number of calls with
        // real ids by one.
        return calls.size();
    }

    @Override
    public String getCodecName(int id) {
        PjsipCall call = (PjsipCall) calls.get(id);
        StreamInfo info = null;
        if (call != null) {
            try {
                // Codec of stream 0; null when the call is unknown or getStreamInfo throws.
                info = call.call.getStreamInfo(0L);
            } catch (Exception e) {
            }
        }
        return (info != null) ? info.getCodecName() : null;
    }

    @Override
    public String dumpCall(int id) {
        Log.d("PJSipStack", "PJSipStack dumpCall() id: " + id);
        PjsipCall call = (PjsipCall) calls.get(id);
        // An unknown id gives null rather than a status string.
        String status = (call != null) ? call.dumpCall() : null;
        return status;
    }

}
