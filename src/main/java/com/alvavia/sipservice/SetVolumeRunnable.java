package com.alvavia.sipservice;

/**
 * Captures a call id, DTMF key and mode at construction and passes them unchanged to sendDtmf.
 */
class SetVolumeRunnable implements Runnable {
    final SipService service;
    int callId;
    int digit;
    int mode;

    public SetVolumeRunnable(SipService service, int callId, int digit, int mode) {
        this.service = service;
        this.callId = callId;
        this.digit = digit;
        this.mode = mode;
    }

    @Override
    public void run() {
        service.sipCore.sendDtmf(callId, digit, mode);
    }
}
