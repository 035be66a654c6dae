// Stand-in for pjsua2 (pjsip's Java binding over its native library): the body of an outgoing request.
package org.pjsip.pjsua2;

public class SipTxOption {
    String contentType = "";
    String msgBody = "";

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }
}
