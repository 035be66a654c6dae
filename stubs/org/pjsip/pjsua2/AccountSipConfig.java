// Stand-in for pjsua2 (pjsip's Java binding over its native library): SIP settings of an account (proxies, credentials).
package org.pjsip.pjsua2;

public class AccountSipConfig {
    StringVector proxies = new StringVector();
    private final AuthCredInfoVector authCreds = new AuthCredInfoVector();

    public void setProxies(StringVector proxies) {
        this.proxies = proxies;
    }

    public AuthCredInfoVector getAuthCreds() {
        return authCreds;
    }
}
