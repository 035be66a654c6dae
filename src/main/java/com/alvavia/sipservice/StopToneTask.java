package com.alvavia.sipservice;

/**
 * Stops the error tone when run, normally posted to the handler.
 */
class StopToneTask implements Runnable {
    final SipService service;

    StopToneTask(SipService service) {
        this.service = service;
    }

    @Override
    public void run() {
        this.service.errorTone.stopTone();
    }
}
