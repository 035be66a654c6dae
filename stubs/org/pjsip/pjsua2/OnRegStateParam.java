// Stand-in for pjsua2 (pjsip's Java binding over its native library): outcome of an account's registration.
package org.pjsip.pjsua2;

public class OnRegStateParam {
    final pjsip_status_code code;
    final String reason;
    final int expiration;

    OnRegStateParam(pjsip_status_code code, String reason, int expiration) {
        this.code = code;
        this.reason = reason;
        this.expiration = expiration;
    }

    public pjsip_status_code getCode() {
        return code;
    }

    public String getReason() {
        return reason;
    }

    public int getExpiration() {
        return expiration;
    }
}
