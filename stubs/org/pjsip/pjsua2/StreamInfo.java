// Stand-in for pjsua2 (pjsip's Java binding over its native library): the codec a media stream uses.
package org.pjsip.pjsua2;

public class StreamInfo {
    final String codecName;

    StreamInfo(String codecName) {
        this.codecName = codecName;
    }

    public String getCodecName() {
        return codecName;
    }
}
