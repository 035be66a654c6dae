// Stand-in for pjsua2 (pjsip's Java binding over its native library): progress of a transfer, as reported to the transferor.
package org.pjsip.pjsua2;

public class OnCallTransferStatusParam {
    final pjsip_status_code statusCode;

    OnCallTransferStatusParam(pjsip_status_code statusCode) {
        this.statusCode = statusCode;
    }

    public pjsip_status_code getStatusCode() {
        return statusCode;
    }
}
