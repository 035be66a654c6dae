package com.alvavia.sipservice;

/**
 * Passes one call id to unholdCall. The returned value is discarded.
 */
class DialRunnable implements Runnable {
    final SipService service;
    int callId;

    public DialRunnable(SipService service, int callId) {
        this.service = service;
        this.callId = callId;
    }

    @Override
    public void run() {
        service.sipCore.unholdCall(callId);
    }
}
