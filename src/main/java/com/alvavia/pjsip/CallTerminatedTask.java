package com.alvavia.pjsip;

import com.alvavia.sipinterface.SipProfileStore;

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
        int status = call.getState();
        int statusCode = call.getLastStatusCode();
        // Only state 6 removes the call. The store is told the id first, while the call is still
        // listed.
        if (6 == call.getState()) {

            SipProfileStore store = call.getManager();
            if (store != null) {
                store.removeCall(id);
            }

            stack.calls.remove(id);
        }
        // Any pending -1 entry is dropped for every state update.
        stack.clearPendingCall();
        stack.callback.onCallState(call, status, statusCode);
    }
}
