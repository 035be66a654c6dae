/*
 * Carries two call ids to sipCore's attendedTransfer when run; the binder's setCallState builds
 * one and posts it to the service handler.
 */
package com.alvavia.sipservice;

class AttendedTransferTask implements Runnable {
    int callId;
    int otherCallId;
    final SipService service;

    public AttendedTransferTask(SipService service, int callId, int otherCallId) {
        this.service = service;
        this.callId = callId;
        this.otherCallId = otherCallId;
    }

    @Override
    public void run() {
        this.service.sipCore.attendedTransfer(this.callId, this.otherCallId);
    }
}
