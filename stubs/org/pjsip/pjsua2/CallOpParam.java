// Stand-in for pjsua2 (pjsip's Java binding over its native library): parameters of a call operation.
package org.pjsip.pjsua2;

public class CallOpParam {
    pjsip_status_code statusCode;
    CallSetting opt = new CallSetting();

    public CallSetting getOpt() {
        return opt;
    }

    public void setOpt(CallSetting opt) {
        this.opt = opt;
    }

    public void setStatusCode(pjsip_status_code statusCode) {
        this.statusCode = statusCode;
    }

    // The status code as a number, 0 when none is set.
    int code() {
        return statusCode == null ? 0 : statusCode.swigValue();
    }
}
