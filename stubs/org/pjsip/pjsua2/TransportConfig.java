// Stand-in for pjsua2 (pjsip's Java binding over its native library): transport settings (the port).
package org.pjsip.pjsua2;

public class TransportConfig {
    long port;

    public void setPort(long port) {
        this.port = port;
    }
}
