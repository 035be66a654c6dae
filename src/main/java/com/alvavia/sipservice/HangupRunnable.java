package com.alvavia.sipservice;

/**
 * Carries one log level, fixed at construction, to the stack's setLogLevel.
 */
class HangupRunnable implements Runnable {
    final SipService service;
    int level;

    public HangupRunnable(SipService service, int level) {
        this.service = service;
        this.level = level;
    }

    @Override
    public void run() {
        service.sipCore.setLogLevel(level);
    }
}
