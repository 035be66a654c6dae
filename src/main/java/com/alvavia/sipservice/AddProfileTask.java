/*
 * Carries the settings for one new SIP profile from the caller's thread into a Runnable, so the
 * profile is created and configured only when the task is run. The constructor just copies its
 * fifteen arguments into fields. run() then asks the service's sipCore for a new profile and
 * passes every field to configure in one call, in the constructor's order.
 */
package com.alvavia.sipservice;

/**
 * Adds a profile to sipCore and configures it with the values captured at construction, in the
 * order received, when run on the handler.
 */
class AddProfileTask implements Runnable {
    /**
     * Only sipCore is read from the service, and only inside run(), so it must be set by the time
     * the task runs.
     */
    final SipService service;
    String server;
    int authType;
    String username;
    String password;
    String authName;
    String voicemail;
    String displayName;
    String displayExtension;
    int timeout;
    int retryInterval;
    String[] proxies;
    boolean viaRewrite;
    boolean contactRewrite;
    boolean sdpNatRewrite;

    public AddProfileTask(SipService service, String server, int authType, String username, String password, String authName, String voicemail, String displayName, String displayExtension, int timeout, int retryInterval, String[] proxies, boolean viaRewrite, boolean contactRewrite, boolean sdpNatRewrite) {
        this.service = service;
        this.server = server;
        this.authType = authType;
        this.username = username;
        this.password = password;
        this.authName = authName;
        this.voicemail = voicemail;
        this.displayName = displayName;
        this.displayExtension = displayExtension;
        this.timeout = timeout;
        this.retryInterval = retryInterval;
        // The array is held by reference, so changes the caller makes to its elements before run()
        // are what configure receives.
        this.proxies = proxies;
        this.viaRewrite = viaRewrite;
        this.contactRewrite = contactRewrite;
        this.sdpNatRewrite = sdpNatRewrite;
    }

    @Override
    public void run() {
        // Creating and configuring happen in one statement, so no caller sees a profile that has
        // not been configured yet.
        this.service.sipCore.newProfile().configure(server, authType, username, password, authName, voicemail,
                displayName, displayExtension, timeout, retryInterval, proxies, viaRewrite, contactRewrite, sdpNatRewrite);
    }
}
