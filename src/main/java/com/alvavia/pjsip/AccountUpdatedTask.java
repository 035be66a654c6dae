/*
 * Carries one registration result. The constructor stores the profile, status code, status text
 * and expiration, and run passes them unchanged to onRegState on the stack's callback. That
 * callback must be non-null by the time run executes.
 */
package com.alvavia.pjsip;

import com.alvavia.sipinterface.SipAccount;

/**
 * Passes a profile's registration result to the listener on the handler thread.
 */
class AccountUpdatedTask implements Runnable {
    final PjSipStack stack;
    SipAccount profile;
    int statusCode;
    String statusText;
    int expiration;

    public AccountUpdatedTask(PjSipStack aStack, SipAccount profile, int statusCode, String statusText, int expiration) {
        stack = aStack;
        this.profile = profile;
        this.statusCode = statusCode;
        this.statusText = statusText;
        this.expiration = expiration;
    }

    @Override
    public void run() {
        stack.callback.onRegState(profile, statusCode, statusText, expiration);
    }

}
