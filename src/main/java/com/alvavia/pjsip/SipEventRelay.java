package com.alvavia.pjsip;

import com.alvavia.sipinterface.SipAccount;
import com.alvavia.sipinterface.SipCall;
import com.alvavia.sipinterface.SipProfileListener;

/**
 * Forwards profile events to the stack's handler, so listeners run on its Looper thread rather
 * than the caller's.
 */
class SipEventRelay implements SipProfileListener {
    final PjSipStack stack;

    SipEventRelay(PjSipStack aStack) {
        stack = aStack;
    }

    @Override
    public void onAccountUpdated(SipAccount profile, int statusCode, String statusText,
                                 int value) {
        // The values are captured in the task now and delivered later.
        stack.handler.post(new AccountUpdatedTask(stack, profile, statusCode, statusText, value));
    }

    @Override
    public void onProfileChanged(SipAccount profile, SipCall call) {
        stack.handler.post(new IncomingCallTask(stack, profile, call));
    }

    @Override
    public void onAccountMessage(SipAccount profile, String data) {
        stack.handler.post(new ProfileMessageTask(stack, profile, data));
    }

    @Override
    public void onAccountState(SipAccount profile, boolean registered, int statusCode,
                               int expiration) {
        stack.handler.post(new AccountStateTask(stack, profile, registered, statusCode, expiration));
    }
}
