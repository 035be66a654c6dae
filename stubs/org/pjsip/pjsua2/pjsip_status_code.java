// Stand-in for pjsua2 (pjsip's Java binding over its native library): the SIP status codes this stand-in produces or accepts.
package org.pjsip.pjsua2;

public enum pjsip_status_code {
    PJSIP_SC_TRYING(100),
    PJSIP_SC_RINGING(180),
    PJSIP_SC_OK(200),
    PJSIP_SC_NOT_FOUND(404),
    PJSIP_SC_TEMPORARILY_UNAVAILABLE(480),
    PJSIP_SC_BUSY_HERE(486),
    PJSIP_SC_REQUEST_TERMINATED(487),
    PJSIP_SC_DECLINE(603);

    private final int value;

    pjsip_status_code(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }

    // Internal lookup; null for a code this stand-in does not know.
    static pjsip_status_code of(int code) {
        for (pjsip_status_code c : values()) {
            if (c.value == code) {
                return c;
            }
        }
        return null;
    }
}
