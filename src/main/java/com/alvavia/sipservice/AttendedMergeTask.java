package com.alvavia.sipservice;

/**
 * Merges the two given calls via icCore.setCallFlag when run on the handler.
 */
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
        this.service.icCore.setCallFlag(this.callId, this.otherCallId);
    }
}
