// Stand-in for pjsua2 (pjsip's Java binding over its native library): an audio port; records where it transmits and its level.
package org.pjsip.pjsua2;

import java.util.ArrayList;
import java.util.List;

public class AudioMedia extends Media {
    final List<AudioMedia> sinks = new ArrayList<AudioMedia>();
    float rxLevel = 1;

    public static AudioMedia typecastFromMedia(Media media) {
        return (AudioMedia) media;
    }

    public void startTransmit(AudioMedia sink) {
        if (!sinks.contains(sink)) {
            sinks.add(sink);
        }
    }

    public void adjustRxLevel(float level) {
        rxLevel = level;
    }
}
