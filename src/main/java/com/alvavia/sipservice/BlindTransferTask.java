/*
 * Passes one call id and a target string to sipCore's blindTransfer when run; the binder's
 * setCallName posts it to the handler.
 */
package com.alvavia.sipservice;

class BlindTransferTask implements Runnable {
    int callId;
    final SipService service;
    String target;

    public BlindTransferTask(SipService service, int callId, String target) {
        this.service = service;
        this.callId = callId;
        this.target = target;
    }

    @Override
    public void run() {
        this.service.sipCore.blindTransfer(this.callId, this.target);
    }
}
