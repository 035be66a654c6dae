/*
 * Delayed handler task that asks the listener to start local ringback for the call, but only while
 * the call's entry in PjSipStack.slotOccupied is still set.
 */
package com.alvavia.pjsip;

class CallSlotReleaseTask implements Runnable {
    final PjSipStack stack;
    PjsipCall call;

    public CallSlotReleaseTask(PjSipStack aStack, PjsipCall currentCall) {
        stack = aStack;
        this.call = currentCall;
    }

    @Override
    public void run() {
        final int id = call.getCallId();
        if (PjSipStack.slotOccupied[id + 1]) {
            stack.callback.onLocalRingback(id);
        }
    }

}
