/*
 * Places one outgoing call on the SIP stack for an account and number, and records it in the
 * system call log. With no account, or when the stack returns no call, the number is passed to
 * broadcastMessage instead. A created call receives the log row id.
 */
package com.alvavia.sipservice;

import android.provider.CallLog;

import com.alvavia.sipinterface.SipAccount;
import com.alvavia.sipinterface.SipCall;
import com.alvavia.sipinterface.SipCallTag;

class SipCallRunnable implements Runnable {
    final SipService service;
    SipAccount profile;
    String number;
    SipCallTag callTag;

    public SipCallRunnable(SipService service, SipAccount profile, String number, SipCallTag tag) {
        this.service = service;
        this.profile = profile;
        this.number = number;
        this.callTag = tag;
    }

    @Override
    public void run() {
        if (profile == null) {
            service.broadcastMessage(number);
        } else {
            SipCall call = service.sipCore.makeCall(profile, number, callTag);
            // The log row is written before the result is checked, so a null call from makeCall
            // still leaves an outgoing entry.
            long logId = service.addCallLogEntry(number, CallLog.Calls.OUTGOING_TYPE);
            if (call == null) {
                service.broadcastMessage(number);
            } else {
                call.setLogId(logId);
            }
        }
    }
}
