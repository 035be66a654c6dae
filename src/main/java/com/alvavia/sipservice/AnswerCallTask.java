/*
 * Answers the call with the stored id and then relabels its call-log entry as incoming.
 */
package com.alvavia.sipservice;

import android.provider.CallLog;

import com.alvavia.sipinterface.SipCall;

class AnswerCallTask implements Runnable {
    int callId;
    final SipService service;

    public AnswerCallTask(SipService service, int callId) {
        this.service = service;
        this.callId = callId;
    }

    @Override
    public void run() {
        SipCall call = this.service.sipCore.answerCall(this.callId);
        // A null result passes log id -1 instead of reading it from the call.
        this.service.updateCallLogType(call != null ? call.getLogId() : -1L, CallLog.Calls.INCOMING_TYPE);
    }
}
