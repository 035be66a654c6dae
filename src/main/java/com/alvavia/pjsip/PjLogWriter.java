/*
 * Receives each library log entry and writes its message to the Android debug log under the tag
 * pjsip.
 */
package com.alvavia.pjsip;

import android.util.Log;

import org.pjsip.pjsua2.LogEntry;
import org.pjsip.pjsua2.LogWriter;

class PjLogWriter extends LogWriter {
    final PjSipStack stack;

    PjLogWriter(PjSipStack aStack) {
        stack = aStack;
    }

    @Override
    public void write(LogEntry entry) {
        Log.d("pjsip", entry.getMsg());
    }
}
