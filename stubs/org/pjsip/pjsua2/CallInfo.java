// Stand-in for pjsua2 (pjsip's Java binding over its native library): a snapshot of a call's state.
package org.pjsip.pjsua2;

public class CallInfo {
    pjsip_inv_state state;
    String remoteUri;
    pjsip_status_code lastStatusCode;
    TimeVal connectDuration;
    final CallMediaInfoVector media = new CallMediaInfoVector();
    CallSetting setting;

    public pjsip_inv_state getState() {
        return state;
    }

    public String getRemoteUri() {
        return remoteUri;
    }

    public pjsip_status_code getLastStatusCode() {
        return lastStatusCode;
    }

    public TimeVal getConnectDuration() {
        return connectDuration;
    }

    public CallMediaInfoVector getMedia() {
        return media;
    }

    public CallSetting getSetting() {
        return setting;
    }
}
