// Stand-in for pjsua2 (pjsip's Java binding over its native library): one codec of this build and its priority.
package org.pjsip.pjsua2;

public class CodecInfo {
    final String codecId;
    final short priority;

    CodecInfo(String codecId, short priority) {
        this.codecId = codecId;
        this.priority = priority;
    }

    public String getCodecId() {
        return codecId;
    }
}
