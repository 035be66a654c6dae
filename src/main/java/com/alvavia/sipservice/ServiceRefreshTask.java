/*
 * Calls the service's applyCallSettings when run; it holds no state besides the service.
 */
package com.alvavia.sipservice;

class ServiceRefreshTask implements Runnable {
    final SipService service;

    ServiceRefreshTask(SipService service) {
        this.service = service;
    }

    @Override
    public void run() {
        this.service.applyCallSettings();
    }
}
