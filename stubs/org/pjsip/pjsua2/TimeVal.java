// Stand-in for pjsua2 (pjsip's Java binding over its native library): a duration; getMsec() is the whole duration in milliseconds.
package org.pjsip.pjsua2;

public class TimeVal {
    final int msec;

    TimeVal(int msec) {
        this.msec = msec;
    }

    public int getMsec() {
        return msec;
    }
}
