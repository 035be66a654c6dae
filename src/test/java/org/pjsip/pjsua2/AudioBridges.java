package org.pjsip.pjsua2;

/** Test access to the stand-in's audio connections. */
public class AudioBridges {
    /** Whether the audio of the phone's calls with these ids transmits both ways between them. */
    public static boolean bridged(int callId, int otherId) {
        AudioMedia a = Endpoint.current().calls.get(callId).audio;
        AudioMedia b = Endpoint.current().calls.get(otherId).audio;
        return a.sinks.contains(b) && b.sinks.contains(a);
    }
}
