package com.alvavia.sipservice;

/**
 * Removes every profile from icCore when run.
 */
class CallManagerResetTask implements Runnable {
    final SipService service;

    CallManagerResetTask(SipService service) {
        this.service = service;
    }

    @Override
    public void run() {
        this.service.icCore.reset();
    }
}
