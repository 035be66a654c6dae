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

/**
 * Binder facade over the service. Commands are posted to service.handler, so icCore changes run
 * in order on the handler's thread. Queries call icCore directly on the caller's thread.
 */
class SipServiceBinder extends SipServiceStub {
    final SipService service;

    SipServiceBinder(SipService service) {
        this.service = service;
    }

    /**
     * Persists flag as the default profile index before applying it to icCore, so the stored and
     * live defaults match.
     */
    @Override
    public void release(int flag) {
        SipAccountStore store = new SipAccountStore(this.service);
        store.setDefaultIndex(flag);
        store.save(this.service);
        this.service.icCore.cancelCall(flag);
    }

    @Override
    public void setActiveAccount(int accountId) {
        this.service.handler.post(new HangupRunnable(this.service, accountId));
    }

    /**
     * All parameters are captured now, but the profile is only added when the handler runs the
     * task.
     */
    @Override
    public void dial(String displayName, int id, String username, String userDomain, String registerProxy, String sipDomain, String localIp, String remoteIp, int sipPort, int rtpPort, String[] codecs, boolean directMedia, boolean defAcc, boolean enabled) {
        this.service.logDebug("addProfile " + username + "@" + displayName);
        this.service.handler.post(new AddProfileTask(this.service, displayName, id, username, userDomain, registerProxy, sipDomain, localIp, remoteIp, sipPort, rtpPort, codecs, directMedia, defAcc, enabled));
    }

    @Override
    public void destroy() {
        this.service.logDebug("removeAllProfiles");
        this.service.handler.post(this.service.setRegistrationRunnable);
    }

    /**
     * Looks the call up by position, unlike getAccount, which looks it up by id. Returns null when
     * there is nothing there.
     */
    @Override
    public SipCallInfo getCall(int accountId) {
        SipCall call = this.service.icCore.findCall(accountId);
        if (call == null) {
            return null;
        }
        return new CallSnapshot(call);
    }

    /**
     * Looks the call up by its id and returns null when no such call exists.
     */
    @Override
    public SipCallInfo getAccount(int accountId) {
        SipCall call = this.service.icCore.getCallAt(accountId);
        if (call == null) {
            return null;
        }
        return new CallSnapshot(call);
    }

    @Override
    public SipCallbackInterface getSession(int callId) {
        SipAccount account = this.service.icCore.getCallGroup(callId);
        if (account == null) {
            return null;
        }
        return new ProfileSnapshot(account);
    }

    @Override
    public String getCallName(int callId) {
        return this.service.icCore.getCallLabel(callId);
    }

    @Override
    public int getState() {
        return this.service.icCore.getCallCount();
    }

    /**
     * The profile is resolved now, before posting. An unknown id yields a null account, which is
     * passed on unchanged.
     */
    @Override
    public void makeCallWithTag(int accountId, String dest, SipCallTag options) {
        this.service.logDebug("makeAudioCall " + accountId + ", " + dest + ", " + options);
        SipAccount account = this.service.icCore.getCallGroup(accountId);
        this.service.handler.post(new SipCallRunnable(this.service, account, dest, options));
    }

    /**
     * Uses the default profile index as it is when this method runs, not when the task later runs.
     */
    @Override
    public void registerAccount(String dest, SipCallTag options) {
        this.service.logDebug("makeDefaultAudioCall " + dest + ", " + options);
        SipAccount account = this.service.icCore.getCallGroup(this.service.icCore.getGroupCount());
        this.service.handler.post(new SipCallRunnable(this.service, account, dest, options));
    }

    @Override
    public void setCallParam(int callId, String destination) {
        this.service.logDebug("blindMerge " + callId + ", " + destination);
        this.service.handler.post(new BlindMergeTask(this.service, callId, destination));
    }

    @Override
    public void setFlag(int flag, boolean muted) {
        this.service.logDebug("setMute " + flag + ", " + muted);
        this.service.handler.post(new SetRegistrationRunnable(this.service, flag, muted));
    }

    @Override
    public void init() {
        this.service.logDebug("reloadProfiles");
        this.service.handler.post(this.service.reloadProfilesRunnable);
    }

    @Override
    public boolean isEnabled(int callId) {
        this.service.logDebug("isMute " + callId);
        return this.service.icCore.isCallActive(callId);
    }

    @Override
    public void setCallOptions(int dtmf, int frequency, int volume) {
        this.service.logDebug("sendDTMF " + dtmf + ", " + frequency);
        this.service.handler.post(new SetVolumeRunnable(this.service, dtmf, frequency, volume));
    }

    @Override
    public void setCallOption(int accountId, int callId) {
        this.service.logDebug("attendedMerge " + accountId + ", " + callId);
        this.service.handler.post(new AttendedMergeTask(this.service, accountId, callId));
    }

    @Override
    public void addCallback(SipCallback callback) {
        this.service.logDebug("registerListener");
        // Register and unregister both lock this binder, so they never interleave with each other.
        synchronized (this) {
            this.service.callbacks.register(callback);
        }
    }

    @Override
    public int getStatus() {
        return this.service.icCore.getMaxCalls();
    }

    /**
     * Returns the default profile index, first correcting it when it no longer fits the current
     * profile list.
     */
    @Override
    public int getCount() {
        int callIdCount = this.service.icCore.getGroupCount();
        int remoteIdSize = this.service.icCore.getCallCount();
        // An out-of-range default falls back to the first profile, or -1 when there are none
        if (callIdCount >= remoteIdSize) {
            int i = -1;
            if (remoteIdSize != 0) {
                i = 0;
            }
            int flag = i;
            // The corrected index is persisted as well. For example, default 3 with 2 profiles
            // stores and returns 0, and with no profiles it stores and returns -1.
            release(flag);
            return flag;
        }
        return callIdCount;
    }

    @Override
    public void setCodecs(String[] codecs) {
        this.service.logDebug("setNameServers");
        this.service.icCore.setCodecs(codecs);
    }

    @Override
    public void removeCallback(SipCallback callback) {
        this.service.logDebug("unregisterListener");
        synchronized (this) {
            this.service.callbacks.unregister(callback);
        }
    }

    @Override
    public void setPriority(int accountId) {
        this.service.logDebug("unholdCall " + accountId);
        this.service.handler.post(new DialRunnable(this.service, accountId));
    }

    @Override
    public void pause() {
        this.service.logDebug("answerFirstIncomingCall");
        this.service.handler.post(this.service.setVolumeRunnable);
    }

    @Override
    public void resume() {
        this.service.logDebug("hangupFirstActiveCall");
        this.service.handler.post(this.service.hangupRunnable);
    }

    @Override
    public void setMode(int accountId) {
        this.service.logDebug("answerCall " + accountId);
        this.service.handler.post(new AnswerCallTask(this.service, accountId));
    }

    @Override
    public List getActiveCalls() {
        this.service.logDebug("getAudioCodecs");
        return this.service.icCore.getCallGroups();
    }

    @Override
    public void setMute(int accountId) {
        this.service.logDebug("holdCall " + accountId);
        this.service.handler.post(new HoldCallTask(this.service, accountId));
    }

    @Override
    public void setVolume(int accountId) {
        this.service.logDebug("hangupCall " + accountId);
        this.service.handler.post(new HangupCallTask(this.service, accountId));
    }

    @Override
    public void setCallState(int accountId, int callId) {
        this.service.logDebug("attendedTransfer " + accountId + ", " + callId);
        this.service.handler.post(new AttendedTransferTask(this.service, accountId, callId));
    }

    @Override
    public void setCallName(int callId, String tel) {
        this.service.logDebug("blindTransfer " + callId + ", " + tel);
        this.service.handler.post(new BlindTransferTask(this.service, callId, tel));
    }

    @Override
    public void start() {
        this.service.logDebug("reloadDeveloperOptions");
        this.service.handler.post(this.service.startCallRunnable);
    }

    @Override
    public JbufStateInfo getBufferState(int i) {
        return this.service.icCore.getJitterState(i);
    }

    /**
     * Concatenates the dump of every current call in list order, giving an empty string when there
     * are no calls.
     */
    @Override
    public String getSipUri(String uri) {
        this.service.logDebug("getCallDump " + uri);
        int callCount = this.service.icCore.getMaxCalls();
        String callDump = "";
        for (int i = 0; i < callCount; i++) {
            SipCall call = this.service.icCore.findCall(i);
            // A call that ended on the handler meanwhile is no longer listed.
            if (call != null) {
                callDump = callDump + this.service.icCore.getStatusText(call.getCallId());
            }
        }
        return callDump;
    }

    @Override
    public String getVersion() {
        return SipAccountStore.getConfigVersion(this.service);
    }

    @Override
    public void stop() {
        this.service.logDebug("reloadAudioCodecs");
        this.service.handler.post(this.service.updateNotificationRunnable);
    }
}
