/*
 * Puts one call on hold through sipCore when run; the binder's setMute posts it to the handler.
 */
package com.alvavia.sipservice;

class HoldCallTask implements Runnable {
    int callId;
    final SipService service;

    public HoldCallTask(SipService service, int callId) {
        this.service = service;
        this.callId = callId;
    }

    @Override
    public void run() {
        this.service.sipCore.holdCall(this.callId);
    }
}
