// Stand-in for pjsua2 (pjsip's Java binding over its native library): a duration in whole seconds and the milliseconds past them.
package org.pjsip.pjsua2;

public class TimeVal {
    final int sec;
    final int msec;

    TimeVal(long millis) {
        this.sec = (int) (millis / 1000);
        this.msec = (int) (millis % 1000);
    }

    public int getSec() {
        return sec;
    }

    public int getMsec() {
        return msec;
    }
}
