/*
 * Handler task that adds an incoming PjsipCall to the stack's call list, then reports its profile
 * and call id to the listener, so lookups by that id already succeed.
 */
package com.alvavia.pjsip;

import com.alvavia.sipinterface.SipAccount;
import com.alvavia.sipinterface.SipCall;

class IncomingCallTask implements Runnable {
    final PjSipStack stack;
    SipAccount profile;
    SipCall call;

    public IncomingCallTask(PjSipStack aStack, SipAccount profile, SipCall call) {
        stack = aStack;
        this.profile = profile;
        this.call = call;
    }

    @Override
    public void run() {
        PjsipCall call0 = (PjsipCall) call;
        stack.addCall(call0);
        stack.callback.onIncomingCall(profile, call0.getCallId());
    }

}
