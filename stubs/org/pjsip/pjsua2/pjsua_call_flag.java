// Stand-in for pjsua2 (pjsip's Java binding over its native library): call flags (only unhold is used).
package org.pjsip.pjsua2;

public enum pjsua_call_flag {
    PJSUA_CALL_UNHOLD(1);

    private final int value;

    pjsua_call_flag(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }
}
