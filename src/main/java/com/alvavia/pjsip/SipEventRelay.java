/*
 * Relays account events from profiles to the stack: registration state, incoming calls, instant
 * messages and message-waiting info. Each event is wrapped in a task and posted to the stack's
 * handler, so listener work runs on the handler's thread in arrival order instead of on the thread
 * that raised the event.
 */
package com.alvavia.pjsip;

import com.alvavia.sipinterface.SipAccount;
import com.alvavia.sipinterface.SipCall;
import com.alvavia.sipinterface.SipProfileListener;

class SipEventRelay implements SipProfileListener {
    final PjSipStack stack;

    SipEventRelay(PjSipStack aStack) {
        stack = aStack;
    }

    @Override
    public void onRegState(SipAccount profile, int statusCode, String statusText,
                                 int expiration) {
        stack.handler.post(new AccountUpdatedTask(stack, profile, statusCode, statusText, expiration));
    }

    @Override
    public void onIncomingCall(SipAccount profile, SipCall call) {
        // IncomingCallTask adds the call to the stack before the listener hears of it.
        stack.handler.post(new IncomingCallTask(stack, profile, call));
    }

    @Override
    public void onInstantMessage(SipAccount profile, String data) {
        stack.handler.post(new ProfileMessageTask(stack, profile, data));
    }

    @Override
    public void onMwiInfo(SipAccount profile, boolean waiting, int newCount,
                               int oldCount) {
        stack.handler.post(new AccountStateTask(stack, profile, waiting, newCount, oldCount));
    }
}
