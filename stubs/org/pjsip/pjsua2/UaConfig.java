// Stand-in for pjsua2 (pjsip's Java binding over its native library): user agent settings.
package org.pjsip.pjsua2;

public class UaConfig {
    long maxCalls = 4;
    String userAgent = "";
    StringVector nameserver = new StringVector();

    public long getMaxCalls() {
        return maxCalls;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public StringVector getNameserver() {
        return nameserver;
    }

    public void setNameserver(StringVector nameserver) {
        this.nameserver = nameserver;
    }
}
