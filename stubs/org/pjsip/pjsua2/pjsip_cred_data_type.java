// Stand-in for pjsua2 (pjsip's Java binding over its native library): credential data types (plain password only).
package org.pjsip.pjsua2;

public enum pjsip_cred_data_type {
    PJSIP_CRED_DATA_PLAIN_PASSWD(0);

    private final int value;

    pjsip_cred_data_type(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }
}
