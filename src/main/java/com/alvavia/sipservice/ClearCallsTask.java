package com.alvavia.sipservice;

/**
 * Clears all sipCore calls when run, normally from the handler.
 */
class ClearCallsTask implements Runnable {
    final SipService service;

    ClearCallsTask(SipService service) {
        this.service = service;
    }

    @Override
    public void run() {
        this.service.sipCore.clearCalls();
    }
}
