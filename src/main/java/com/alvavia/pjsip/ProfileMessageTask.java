/*
 * Handler task that delivers an instant message and the profile it arrived on to the listener's
 * onInstantMessage.
 */
package com.alvavia.pjsip;

import com.alvavia.sipinterface.SipAccount;

class ProfileMessageTask implements Runnable {
    final PjSipStack stack;
    SipAccount profile;
    String message;

    public ProfileMessageTask(PjSipStack aStack, SipAccount profile, String message) {
        stack = aStack;
        this.profile = profile;
        this.message = message;
    }

    @Override
    public void run() {
        stack.callback.onInstantMessage(profile, message);
    }

}
