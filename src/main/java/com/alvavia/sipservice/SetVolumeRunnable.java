package com.alvavia.sipservice;

/**
 * Captures stream, volume and flags at construction and passes them unchanged to setCallLevel.
 */
class SetVolumeRunnable implements Runnable {
    final SipService service;
    int streamType;
    int volume;
    int flags;

    public SetVolumeRunnable(SipService service, int streamType, int volume, int flags) {
        this.service = service;
        this.streamType = streamType;
        this.volume = volume;
        this.flags = flags;
    }

    @Override
    public void run() {
        service.icCore.setCallLevel(streamType, volume, flags);
    }
}
