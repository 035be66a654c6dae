/*
 * Carries two call ids to sipCore's attendedMerge when run; the binder's setCallOption builds one
 * and posts it to the service handler.
 */
package com.alvavia.sipservice;

class AttendedMergeTask implements Runnable {
    int callId;
    int otherCallId;
    final SipService service;

    public AttendedMergeTask(SipService service, int callId, int otherCallId) {
        this.service = service;
        this.callId = callId;
        this.otherCallId = otherCallId;
    }

    @Override
    public void run() {
        this.service.sipCore.attendedMerge(this.callId, this.otherCallId);
    }
}
