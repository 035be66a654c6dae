// Stand-in for pjsua2 (pjsip's Java binding over its native library): per-call settings (flags, media counts).
package org.pjsip.pjsua2;

public class CallSetting {
    long flag;
    long audioCount = 1;
    long videoCount;

    public void setFlag(long flag) {
        this.flag = flag;
    }

    public void setAudioCount(long audioCount) {
        this.audioCount = audioCount;
    }

    public void setVideoCount(long videoCount) {
        this.videoCount = videoCount;
    }

    CallSetting copy() {
        CallSetting c = new CallSetting();
        c.flag = flag;
        c.audioCount = audioCount;
        c.videoCount = videoCount;
        return c;
    }
}
