// Stand-in for pjsua2 (pjsip's Java binding over its native library): the sound device: echo canceller settings and the
// capture/playback ports.
package org.pjsip.pjsua2;

public class AudDevManager {
    final AudioMedia capture = new AudioMedia();
    final AudioMedia playback = new AudioMedia();
    long ecTailMsec;
    long ecOptions;

    public void setEcOptions(long tailMsec, long options) {
        ecTailMsec = tailMsec;
        ecOptions = options;
    }

    public AudioMedia getCaptureDevMedia() {
        return capture;
    }

    public AudioMedia getPlaybackDevMedia() {
        return playback;
    }
}
