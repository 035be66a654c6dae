package com.alvavia.sipservice;

/**
 * Hangs up the first active call in sipCore when run, normally from the handler.
 */
class ClearCallsTask implements Runnable {
    final SipService service;

    ClearCallsTask(SipService service) {
        this.service = service;
    }

    @Override
    public void run() {
        this.service.sipCore.hangupFirstActiveCall();
    }
}
