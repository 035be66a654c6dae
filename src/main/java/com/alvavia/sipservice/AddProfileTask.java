package com.alvavia.sipservice;

/**
 * Adds a profile to icCore and configures it with the values captured at construction, in the
 * order received, when run on the handler.
 */
class AddProfileTask implements Runnable {
    final SipService service;
    String server;
    int port;
    String username;
    String password;
    String authName;
    String uri;
    String displayName;
    String contactInfo;
    int timeout;
    int retryInterval;
    String[] proxies;
    boolean viaRewrite;
    boolean contactRewrite;
    boolean sdpRewrite;

    public AddProfileTask(SipService service, String server, int port, String username, String password, String authName, String uri, String displayName, String contactInfo, int timeout, int retryInterval, String[] proxies, boolean viaRewrite, boolean contactRewrite, boolean sdpRewrite) {
        this.service = service;
        this.server = server;
        this.port = port;
        this.username = username;
        this.password = password;
        this.authName = authName;
        this.uri = uri;
        this.displayName = displayName;
        this.contactInfo = contactInfo;
        this.timeout = timeout;
        this.retryInterval = retryInterval;
        this.proxies = proxies;
        this.viaRewrite = viaRewrite;
        this.contactRewrite = contactRewrite;
        this.sdpRewrite = sdpRewrite;
    }

    @Override
    public void run() {
        this.service.icCore.getActiveGroup().configure(server, port, username, password, authName, uri,
                displayName, contactInfo, timeout, retryInterval, proxies, viaRewrite, contactRewrite, sdpRewrite);
    }
}
