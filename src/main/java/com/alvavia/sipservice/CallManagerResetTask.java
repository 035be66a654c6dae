/*
 * Calls sipCore's removeAllProfiles when run, holding only the service reference.
 */
package com.alvavia.sipservice;

class CallManagerResetTask implements Runnable {
    final SipService service;

    CallManagerResetTask(SipService service) {
        this.service = service;
    }

    @Override
    public void run() {
        this.service.sipCore.removeAllProfiles();
    }
}
