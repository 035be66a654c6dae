/*
 * Hangs up one call by id through sipCore when run; the binder's setVolume posts it to the
 * handler.
 */
package com.alvavia.sipservice;

class HangupCallTask implements Runnable {
    int callId;
    final SipService service;

    public HangupCallTask(SipService service, int callId) {
        this.service = service;
        this.callId = callId;
    }

    @Override
    public void run() {
        this.service.sipCore.hangupCall(this.callId);
    }
}
