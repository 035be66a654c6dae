/*
 * Receives call events from the library and turns them into stack updates. Every state change
 * refreshes the call and posts CallTerminatedTask. A call entering the calling state also marks
 * its slot and schedules CallSlotReleaseTask one second later. A media change posts
 * CallStateChangeTask. For an early or calling call, it also clears the slot, so the delayed task
 * skips ringback.
 */
package com.alvavia.pjsip;

import com.alvavia.sipinterface.SipCall;
import com.alvavia.sipinterface.SipSessionListener;

import org.pjsip.pjsua2.pjsip_inv_state;

/**
 * Handles call events. Most are posted to the handler, but onLocalRingbackStop is called directly
 * on the current thread.
 */
class CallStateCallback implements SipSessionListener {
    final PjSipStack stack;

    CallStateCallback(PjSipStack aStack) {
        stack = aStack;
    }

    @Override
    public void onCallTransferStatus(int aIndex, int status) {
        stack.handler.post(new CallIntEventTask(stack, aIndex, status));
    }

    @Override
    public long getMaxCalls() {
        // Reads from epConfig, so registerListener must already have created the stack's config.
        return stack.epConfig.getUaConfig().getMaxCalls();
    }

    @Override
    public void onCallState(SipCall aCall) {
        PjsipCall call = (PjsipCall) aCall;
        call.updateInfo();
        stack.handler.post(new CallTerminatedTask(stack, call));

        if (aCall.getState() == pjsip_inv_state.PJSIP_INV_STATE_CALLING.swigValue()) {
            PjSipStack.slotOccupied[aCall.getCallId() + 1] = true;
            // If no media update clears the slot within 1000 ms, the delayed task asks the
            // listener for local ringback.
            stack.handler.postDelayed(new CallSlotReleaseTask(stack, call), 1000);
        }
    }

    @Override
    public void onCallMediaState(SipCall aCall) {
        PjsipCall call = (PjsipCall) aCall;
        call.updateInfo();
        stack.handler.post(new CallStateChangeTask(stack, call));

        if (aCall.getState() == pjsip_inv_state.PJSIP_INV_STATE_EARLY.swigValue()
                || aCall.getState() == pjsip_inv_state.PJSIP_INV_STATE_CALLING.swigValue()) {
            // Clearing the slot stops a pending release task from firing onLocalRingback.
            PjSipStack.slotOccupied[aCall.getCallId() + 1] = false;
            stack.callback.onLocalRingbackStop(aCall.getCallId());
        }
    }

}
