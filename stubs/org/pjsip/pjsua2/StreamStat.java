// Stand-in for pjsua2 (pjsip's Java binding over its native library): statistics of a media stream (its jitter buffer).
package org.pjsip.pjsua2;

public class StreamStat {
    final JbufState jbuf;

    StreamStat(JbufState jbuf) {
        this.jbuf = jbuf;
    }

    public JbufState getJbuf() {
        return jbuf;
    }
}
