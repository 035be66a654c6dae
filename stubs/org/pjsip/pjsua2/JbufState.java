// Stand-in for pjsua2 (pjsip's Java binding over its native library): jitter buffer state of a stream, derived from its codec's
// clock rate and how long the call has been connected (the in-memory network has no jitter or loss).
package org.pjsip.pjsua2;

public class JbufState {
    static final long PTIME_MS = 20;
    static final long BUFFER_MS = 500;

    final long frameSize, minPrefetch, maxPrefetch, burst, prefetch, size;
    final long avgDelayMsec, minDelayMsec, maxDelayMsec, devDelayMsec, avgBurst;
    final long lost, discard, empty;

    JbufState(long clockRate, long connectedMsec) {
        long frames = connectedMsec / PTIME_MS; // frames received so far
        frameSize = clockRate * PTIME_MS / 1000; // samples per frame
        minPrefetch = 1;
        maxPrefetch = BUFFER_MS / PTIME_MS * 4 / 5;
        // Without jitter the adaptive prefetch stays at its minimum once frames flow.
        prefetch = Math.min(minPrefetch, frames);
        size = prefetch;
        burst = frames > 0 ? 1 : 0;
        avgBurst = burst;
        avgDelayMsec = size * PTIME_MS;
        minDelayMsec = avgDelayMsec;
        maxDelayMsec = avgDelayMsec;
        devDelayMsec = 0;
        lost = 0;
        discard = 0;
        empty = 0;
    }

    public long getFrameSize() {
        return frameSize;
    }

    public long getMinPrefetch() {
        return minPrefetch;
    }

    public long getMaxPrefetch() {
        return maxPrefetch;
    }

    public long getBurst() {
        return burst;
    }

    public long getPrefetch() {
        return prefetch;
    }

    public long getSize() {
        return size;
    }

    public long getAvgDelayMsec() {
        return avgDelayMsec;
    }

    public long getMinDelayMsec() {
        return minDelayMsec;
    }

    public long getMaxDelayMsec() {
        return maxDelayMsec;
    }

    public long getDevDelayMsec() {
        return devDelayMsec;
    }

    public long getAvgBurst() {
        return avgBurst;
    }

    public long getLost() {
        return lost;
    }

    public long getDiscard() {
        return discard;
    }

    public long getEmpty() {
        return empty;
    }
}
