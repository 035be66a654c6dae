/*
 * Calls the service's reloadProfiles when run; it holds no state besides the service.
 */
package com.alvavia.sipservice;

class ServiceUpdateTask implements Runnable {
    final SipService service;

    ServiceUpdateTask(SipService service) {
        this.service = service;
    }

    @Override
    public void run() {
        this.service.reloadProfiles();
    }
}
