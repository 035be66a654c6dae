/*
 * Calls the service's applyAudioSettings when run; it holds no state besides the service.
 */
package com.alvavia.sipservice;

class ServiceInitTask implements Runnable {
    final SipService service;

    ServiceInitTask(SipService service) {
        this.service = service;
    }

    @Override
    public void run() {
        this.service.applyAudioSettings();
    }
}
