/*
 * Implements the remote service stub by mapping each method onto SipService and its sipCore; what
 * each method does is shown by what it calls and its log text, not by its name. Most methods that
 * change calls, profiles or settings build a task or take a shared runnable and post it to the
 * service handler, so they return before the work runs. Lookups and reads call sipCore at once on
 * the calling thread, and the snapshot getters return null when sipCore finds nothing. Callback
 * registration feeds the callbacks list that SipEventDispatcher broadcasts to.
 */
package com.alvavia.sipservice;

import com.alvavia.sipinterface.JbufStateInfo;
import com.alvavia.sipinterface.SipAccount;
import com.alvavia.sipinterface.SipCall;
import com.alvavia.sipinterface.SipCallInfo;
import com.alvavia.sipinterface.SipCallTag;
import com.alvavia.sipinterface.SipCallback;
import com.alvavia.sipinterface.SipCallbackInterface;
import com.alvavia.sipinterface.SipServiceStub;
import com.alvavia.sipservice.preference.SipAccountStore;

import java.util.List;

class SipServiceBinder extends SipServiceStub {
    final SipService service;

    SipServiceBinder(SipService service) {
        this.service = service;
    }

    /**
     * Persists the index as the default profile index before applying it to sipCore, so the stored
     * and live defaults match.
     */
    @Override
    public void release(int index) {
        SipAccountStore store = new SipAccountStore(this.service);
        store.setDefaultIndex(index);
        store.save(this.service);
        this.service.sipCore.setDefaultProfile(index);
    }

    /**
     * Posts a HangupRunnable carrying the level to the handler and returns at once.
     */
    @Override
    public void setActiveAccount(int level) {
        this.service.handler.post(new HangupRunnable(this.service, level));
    }

    /**
     * Logs the username and server, then forwards every argument unchanged to an AddProfileTask
     * queued on the handler.
     */
    @Override
    public void dial(String server, int authType, String username, String password, String authName, String voicemail, String displayName, String displayExtension, int timeout, int retryInterval, String[] proxies, boolean viaRewrite, boolean contactRewrite, boolean sdpNatRewrite) {
        this.service.logDebug("addProfile " + username + "@" + server);
        this.service.handler.post(new AddProfileTask(this.service, server, authType, username, password, authName, voicemail, displayName, displayExtension, timeout, retryInterval, proxies, viaRewrite, contactRewrite, sdpNatRewrite));
    }

    /**
     * Queues the same removeAllProfilesRunnable that ProfilesResetReceiver posts, so both routes
     * share one path.
     */
    @Override
    public void destroy() {
        this.service.logDebug("removeAllProfiles");
        this.service.handler.post(this.service.removeAllProfilesRunnable);
    }

    /**
     * Looks up by position in sipCore's call list, not by id, returning a CallSnapshot or null
     * when there is no call there.
     */
    @Override
    public SipCallInfo getCall(int position) {
        SipCall call = this.service.sipCore.getCallAt(position);
        if (call == null) {
            return null;
        }
        return new CallSnapshot(call);
    }

    /**
     * Looks up by call id, unlike getCall, returning a CallSnapshot or null when no call has that
     * id.
     */
    @Override
    public SipCallInfo getAccount(int callId) {
        SipCall call = this.service.sipCore.getCallById(callId);
        if (call == null) {
            return null;
        }
        return new CallSnapshot(call);
    }

    /**
     * Returns a ProfileSnapshot of the profile at index, or null when sipCore has none there.
     */
    @Override
    public SipCallbackInterface getSession(int index) {
        SipAccount account = this.service.sipCore.getProfile(index);
        if (account == null) {
            return null;
        }
        return new ProfileSnapshot(account);
    }

    /**
     * Returns sipCore's codec name for the call, read at once on the calling thread.
     */
    @Override
    public String getCallName(int callId) {
        return this.service.sipCore.getCodecName(callId);
    }

    @Override
    public int getState() {
        return this.service.sipCore.getProfileCount();
    }

    /**
     * The profile is resolved now on the calling thread and handed over, even if null, to a
     * SipCallRunnable that runs later on the handler.
     */
    @Override
    public void makeCallWithTag(int profileIndex, String dest, SipCallTag options) {
        this.service.logDebug("makeAudioCall " + profileIndex + ", " + dest + ", " + options);
        SipAccount account = this.service.sipCore.getProfile(profileIndex);
        this.service.handler.post(new SipCallRunnable(this.service, account, dest, options));
    }

    /**
     * Works like makeCallWithTag but uses the default profile index as it stands at call time.
     */
    @Override
    public void registerAccount(String dest, SipCallTag options) {
        this.service.logDebug("makeDefaultAudioCall " + dest + ", " + options);
        SipAccount account = this.service.sipCore.getProfile(this.service.sipCore.getDefaultProfileIndex());
        this.service.handler.post(new SipCallRunnable(this.service, account, dest, options));
    }

    @Override
    public void setCallParam(int callId, String destination) {
        this.service.logDebug("blindMerge " + callId + ", " + destination);
        this.service.handler.post(new BlindMergeTask(this.service, callId, destination));
    }

    /**
     * Posts a SetRegistrationRunnable with the call id and the boolean; the log text names it
     * setMute.
     */
    @Override
    public void setFlag(int callId, boolean muted) {
        this.service.logDebug("setMute " + callId + ", " + muted);
        this.service.handler.post(new SetRegistrationRunnable(this.service, callId, muted));
    }

    @Override
    public void init() {
        this.service.logDebug("reloadProfiles");
        this.service.handler.post(this.service.reloadProfilesRunnable);
    }

    /**
     * Reads the mute state from sipCore at once, so work still queued on the handler is not yet
     * reflected.
     */
    @Override
    public boolean isEnabled(int callId) {
        this.service.logDebug("isMute " + callId);
        return this.service.sipCore.isCallMuted(callId);
    }

    /**
     * Posts a SetVolumeRunnable with the call id, digit and mode; the log text names it sendDTMF.
     */
    @Override
    public void setCallOptions(int callId, int digit, int mode) {
        this.service.logDebug("sendDTMF " + callId + ", " + digit);
        this.service.handler.post(new SetVolumeRunnable(this.service, callId, digit, mode));
    }

    @Override
    public void setCallOption(int callId, int otherCallId) {
        this.service.logDebug("attendedMerge " + callId + ", " + otherCallId);
        this.service.handler.post(new AttendedMergeTask(this.service, callId, otherCallId));
    }

    /**
     * Registration and removal both lock on this binder, so they never interleave with each other.
     */
    @Override
    public void addCallback(SipCallback callback) {
        this.service.logDebug("registerListener");
        synchronized (this) {
            this.service.callbacks.register(callback);
        }
    }

    @Override
    public int getStatus() {
        return this.service.sipCore.getCallCount();
    }

    /**
     * Returns the default profile index, repairing it first when out of range; e.g. default 3 with
     * 2 profiles becomes 0, and default 1 with no profiles becomes -1, and release persists and
     * applies the new value before it is returned.
     */
    @Override
    public int getCount() {
        int defaultIndex = this.service.sipCore.getDefaultProfileIndex();
        int profileCount = this.service.sipCore.getProfileCount();
        // An out-of-range default falls back to the first profile, or -1 when there are none
        if (defaultIndex >= profileCount) {
            int i = -1;
            if (profileCount != 0) {
                i = 0;
            }
            int flag = i;
            release(flag);
            return flag;
        }
        return defaultIndex;
    }

    /**
     * Passes the array straight to sipCore on the calling thread instead of through the handler.
     */
    @Override
    public void setCodecs(String[] nameServers) {
        this.service.logDebug("setNameServers");
        this.service.sipCore.setNameServers(nameServers);
    }

    @Override
    public void removeCallback(SipCallback callback) {
        this.service.logDebug("unregisterListener");
        synchronized (this) {
            this.service.callbacks.unregister(callback);
        }
    }

    /**
     * Posts a DialRunnable for the call id; the log text names it unholdCall.
     */
    @Override
    public void setPriority(int callId) {
        this.service.logDebug("unholdCall " + callId);
        this.service.handler.post(new DialRunnable(this.service, callId));
    }

    @Override
    public void pause() {
        this.service.logDebug("answerFirstIncomingCall");
        this.service.handler.post(this.service.answerFirstIncomingCallRunnable);
    }

    @Override
    public void resume() {
        this.service.logDebug("hangupFirstActiveCall");
        this.service.handler.post(this.service.hangupFirstActiveCallRunnable);
    }

    /**
     * Posts an AnswerCallTask, which also relabels the call's log entry as incoming after
     * answering.
     */
    @Override
    public void setMode(int callId) {
        this.service.logDebug("answerCall " + callId);
        this.service.handler.post(new AnswerCallTask(this.service, callId));
    }

    /**
     * Returns sipCore's audio codec list directly, without making a copy here.
     */
    @Override
    public List getActiveCalls() {
        this.service.logDebug("getAudioCodecs");
        return this.service.sipCore.getAudioCodecs();
    }

    @Override
    public void setMute(int callId) {
        this.service.logDebug("holdCall " + callId);
        this.service.handler.post(new HoldCallTask(this.service, callId));
    }

    @Override
    public void setVolume(int callId) {
        this.service.logDebug("hangupCall " + callId);
        this.service.handler.post(new HangupCallTask(this.service, callId));
    }

    @Override
    public void setCallState(int callId, int otherCallId) {
        this.service.logDebug("attendedTransfer " + callId + ", " + otherCallId);
        this.service.handler.post(new AttendedTransferTask(this.service, callId, otherCallId));
    }

    @Override
    public void setCallName(int callId, String tel) {
        this.service.logDebug("blindTransfer " + callId + ", " + tel);
        this.service.handler.post(new BlindTransferTask(this.service, callId, tel));
    }

    /**
     * Queues applyAudioSettingsRunnable; the log text names it reloadDeveloperOptions.
     */
    @Override
    public void start() {
        this.service.logDebug("reloadDeveloperOptions");
        this.service.handler.post(this.service.applyAudioSettingsRunnable);
    }

    @Override
    public JbufStateInfo getBufferState(int callId) {
        return this.service.sipCore.getJbufState(callId);
    }

    /**
     * The uri is only logged; the result joins the dumps of the calls listed at each step, in list
     * order, and is an empty string when there are none.
     */
    @Override
    public String getSipUri(String uri) {
        this.service.logDebug("getCallDump " + uri);
        int callCount = this.service.sipCore.getCallCount();
        String callDump = "";
        for (int i = 0; i < callCount; i++) {
            SipCall call = this.service.sipCore.getCallAt(i);
            // A call that ended on the handler meanwhile is no longer listed.
            if (call != null) {
                callDump = callDump + this.service.sipCore.dumpCall(call.getCallId());
            }
        }
        return callDump;
    }

    /**
     * Reads the config version from SipAccountStore, with the service as context.
     */
    @Override
    public String getVersion() {
        return SipAccountStore.getConfigVersion(this.service);
    }

    /**
     * Queues applyCallSettingsRunnable; the log text names it reloadAudioCodecs.
     */
    @Override
    public void stop() {
        this.service.logDebug("reloadAudioCodecs");
        this.service.handler.post(this.service.applyCallSettingsRunnable);
    }
}
