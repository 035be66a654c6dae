/*
 * Starts a service in another package by explicit class name, then schedules the service's
 * initRunnable to run on the handler 15 seconds later.
 */
package com.alvavia.sipservice;

import android.content.Intent;

class InformServiceStarter implements Runnable {
    final SipService service;

    InformServiceStarter(SipService service) {
        this.service = service;
    }

    @Override
    public void run() {
        Intent i = new Intent();
        i.setClassName("com.alvavia.uvp", "com.alvavia.unifi.provision.InformService");
        this.service.startService(i);
        this.service.handler.postDelayed(this.service.initRunnable, 15000L);
    }
}
