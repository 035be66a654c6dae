/*
 * Passes one call id and a target string to sipCore's blindMerge when run; the binder's
 * setCallParam posts it.
 */
package com.alvavia.sipservice;

class BlindMergeTask implements Runnable {
    int callId;
    final SipService service;
    String target;

    public BlindMergeTask(SipService service, int callId, String target) {
        this.service = service;
        this.callId = callId;
        this.target = target;
    }

    @Override
    public void run() {
        this.service.sipCore.blindMerge(this.callId, this.target);
    }
}
