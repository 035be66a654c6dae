package com.alvavia.sipservice;

/**
 * Captures a call id and mute flag at construction, then passes them to setCallMuted when run.
 */
class SetRegistrationRunnable implements Runnable {
    final SipService service;
    int callId;
    boolean muted;

    public SetRegistrationRunnable(SipService service, int callId, boolean muted) {
        this.service = service;
        this.callId = callId;
        this.muted = muted;
    }

    @Override
    public void run() {
        service.sipCore.setCallMuted(callId, muted);
    }
}
