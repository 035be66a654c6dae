// Stand-in for pjsua2 (pjsip's Java binding over its native library): a message-waiting notification; nothing in the stand-in
// sends one, so a test fills it and hands it to the account.
package org.pjsip.pjsua2;

public class OnMwiInfoParam {
    private SipRxData rdata = new SipRxData();

    public SipRxData getRdata() {
        return rdata;
    }

    public void setRdata(SipRxData rdata) {
        this.rdata = rdata;
    }
}
