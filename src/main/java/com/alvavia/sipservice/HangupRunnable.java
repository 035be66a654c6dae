package com.alvavia.sipservice;

/**
 * Carries one call id, fixed at construction, to the stack's hangUp.
 */
class HangupRunnable implements Runnable {
    final SipService service;
    int callId;

    public HangupRunnable(SipService service, int callId) {
        this.service = service;
        this.callId = callId;
    }

    @Override
    public void run() {
        service.icCore.hangUp(callId);
    }
}
