package com.alvavia.sipservice.preference;

/**
 * One stored SIP account, as SipAccountStore loads and saves it. auth is 1 for IP authentication
 * and 0 for credentials.
 */
public class SipAccount {
    public int type;
    public String server;
    public int auth;
    public String username;
    public String password;
    public String authname;
    public String displayName;
    public String displayExtension;
    public String voicemail;
    public int timeout;
    public int retryInterval;
    public String[] proxies;
    public boolean viaRewrite;
    public boolean contactRewrite;
    public boolean sdpNatRewrite;
}
