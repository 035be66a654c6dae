// Stand-in for pjsua2 (pjsip's Java binding over its native library): a request to send within a call.
package org.pjsip.pjsua2;

public class CallSendRequestParam {
    String method = "";
    SipTxOption txOption;

    public void setMethod(String method) {
        this.method = method;
    }

    public void setTxOption(SipTxOption txOption) {
        this.txOption = txOption;
    }
}
