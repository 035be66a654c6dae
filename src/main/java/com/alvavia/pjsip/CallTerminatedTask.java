package com.alvavia.pjsip;

import com.alvavia.sipinterface.SipProfileStore;

import org.pjsip.pjsua2.pjsip_inv_state;

class CallTerminatedTask implements Runnable {
    final PjSipStack stack;
    PjsipCall call;

    public CallTerminatedTask(PjSipStack aStack, PjsipCall call) {
        stack = aStack;
        this.call = call;
    }

    @Override
    public void run() {
        // Update last call state info.
        call.refresh();

        // After the call is disconnected, remove it from the call list.
        int id = call.getCallId();
        int state = call.getState();
        int statusCode = call.getLastStatusCode();
        // Only the disconnected state removes the call. The store is told the id first, while the
        // call is still listed.
        if (pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED.swigValue() == call.getState()) {

            SipProfileStore store = call.getManager();
            if (store != null) {
                store.removeCall(id);
            }

            stack.calls.remove(id);
        }
        // Any pending -1 entry is dropped for every state update.
        stack.clearPendingCall();
        stack.callback.onCallState(call, state, statusCode);
    }
}
