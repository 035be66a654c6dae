// Stand-in for pjsua2 (pjsip's Java binding over its native library): the id of a call arriving at an account.
package org.pjsip.pjsua2;

public class OnIncomingCallParam {
    final int callId;

    OnIncomingCallParam(int callId) {
        this.callId = callId;
    }

    public int getCallId() {
        return callId;
    }
}
