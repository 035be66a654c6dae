/*
 * Handler task that passes a call index and transfer status to the stack listener's
 * onCallTransferStatus.
 */
package com.alvavia.pjsip;

class CallIntEventTask implements Runnable {
    final PjSipStack stack;
    int index;
    int status;

    public CallIntEventTask(PjSipStack aStack, int index, int status) {
        stack = aStack;
        this.index = index;
        this.status = status;
    }

    @Override
    public void run() {
        stack.callback.onCallTransferStatus(index, status);
    }

}
