/*
 * Carries one message-waiting update. The constructor stores the profile, the waiting flag and the
 * new and old counts, and run passes them unchanged, in that order, to onMwiInfo on the stack's
 * callback.
 */
package com.alvavia.pjsip;

import com.alvavia.sipinterface.SipAccount;

/**
 * Passes a profile's message-waiting state to the listener on the handler thread.
 */
class AccountStateTask implements Runnable {
    final PjSipStack stack;
    SipAccount profile;
    boolean waiting;
    int newCount;
    int oldCount;

    public AccountStateTask(PjSipStack aStack, SipAccount profile, boolean waiting, int newCount, int oldCount) {
        stack = aStack;
        this.profile = profile;
        this.waiting = waiting;
        this.newCount = newCount;
        this.oldCount = oldCount;
    }

    @Override
    public void run() {
        stack.callback.onMwiInfo(profile, waiting, newCount, oldCount);
    }

}
