package com.alvavia.sipservice;

/**
 * Captures a profile index and flag at construction, then passes them to setCallMuted when run.
 */
class SetRegistrationRunnable implements Runnable {
    final SipService service;
    int profileIndex;
    boolean enabled;

    public SetRegistrationRunnable(SipService service, int profileIndex, boolean enabled) {
        this.service = service;
        this.profileIndex = profileIndex;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        service.icCore.setCallMuted(profileIndex, enabled);
    }
}
