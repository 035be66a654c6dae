/*
 * Handler task for media changes: it lets the call react first, then reports its media count and
 * the status of media 0, or 0 when there is no media.
 */
package com.alvavia.pjsip;

class CallStateChangeTask implements Runnable {
    final PjSipStack stack;
    PjsipCall call;

    public CallStateChangeTask(PjSipStack aStack, PjsipCall call) {
        stack = aStack;
        this.call = call;
    }

    @Override
    public void run() {
        call.onCallMediaStateChanged();
        int size = call.getMediaCount();
        int mediaStatus = 0;
        if (size > 0) {
            mediaStatus = call.getMediaStatus(0);
        }
        stack.callback.onCallMediaState(call, size, mediaStatus);
    }

}
