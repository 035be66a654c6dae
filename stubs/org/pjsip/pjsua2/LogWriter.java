// Stand-in for pjsua2 (pjsip's Java binding over its native library): receives the log entries of the stand-in.
package org.pjsip.pjsua2;

public abstract class LogWriter {
    public abstract void write(LogEntry entry);
}
