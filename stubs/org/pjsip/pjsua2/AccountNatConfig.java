// Stand-in for pjsua2 (pjsip's Java binding over its native library): NAT rewrite settings of an account.
package org.pjsip.pjsua2;

public class AccountNatConfig {
    int viaRewriteUse = 1;
    int contactRewriteUse = 1;
    int sdpNatRewriteUse;

    public void setViaRewriteUse(int use) {
        viaRewriteUse = use;
    }

    public void setContactRewriteUse(int use) {
        contactRewriteUse = use;
    }

    public void setSdpNatRewriteUse(int use) {
        sdpNatRewriteUse = use;
    }
}
