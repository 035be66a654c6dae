// Stand-in for pjsua2 (pjsip's Java binding over its native library): a received SIP message (its whole text).
package org.pjsip.pjsua2;

public class SipRxData {
    private String wholeMsg = "";

    public String getWholeMsg() {
        return wholeMsg;
    }

    public void setWholeMsg(String wholeMsg) {
        this.wholeMsg = wholeMsg;
    }
}
