// Stand-in for pjsua2 (pjsip's Java binding over its native library): logging settings; Endpoint writes its entries through the writer.
package org.pjsip.pjsua2;

public class LogConfig {
    long level = 5;
    long consoleLevel = 4;
    LogWriter writer;
    // Time, microseconds, sender, newline and CR.
    long decor = 16 | 32 | 64 | pj_log_decoration.PJ_LOG_HAS_NEWLINE.swigValue()
            | pj_log_decoration.PJ_LOG_HAS_CR.swigValue();

    public void setLevel(long level) {
        this.level = level;
    }

    public void setConsoleLevel(long consoleLevel) {
        this.consoleLevel = consoleLevel;
    }

    public void setWriter(LogWriter writer) {
        this.writer = writer;
    }

    public long getDecor() {
        return decor;
    }

    public void setDecor(long decor) {
        this.decor = decor;
    }
}
