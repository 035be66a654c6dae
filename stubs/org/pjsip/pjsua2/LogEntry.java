// Stand-in for pjsua2 (pjsip's Java binding over its native library): one log entry.
package org.pjsip.pjsua2;

public class LogEntry {
    final int level;
    final String msg;

    LogEntry(int level, String msg) {
        this.level = level;
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
