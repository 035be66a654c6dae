/*
 * Answers sipCore's first incoming call and marks its call-log entry incoming; when
 * answerFirstIncomingCall returns null, the log id passed is -1.
 */
package com.alvavia.sipservice;

import android.provider.CallLog;

import com.alvavia.sipinterface.SipCall;

class FirstCallTimeoutTask implements Runnable {
    final SipService service;

    FirstCallTimeoutTask(SipService service) {
        this.service = service;
    }

    @Override
    public void run() {
        SipCall call = this.service.sipCore.answerFirstIncomingCall();
        this.service.updateCallLogType(call != null ? call.getLogId() : -1L, CallLog.Calls.INCOMING_TYPE);
    }
}
