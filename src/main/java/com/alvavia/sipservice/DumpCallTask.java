/*
 * Logs the dump of one call by id; DumpCallReceiver posts one of these for each listed call.
 */
package com.alvavia.sipservice;

import android.util.Log;

class DumpCallTask implements Runnable {
    int callId;
    final SipService service;

    public DumpCallTask(SipService service, int callId) {
        this.service = service;
        this.callId = callId;
    }

    @Override
    public void run() {
        // Any exception from dumpCall or the string building is logged as a warning instead of
        // escaping run.
        try {
            Log.d("DQ", "dump call: \n" + this.service.sipCore.dumpCall(this.callId));
        } catch (Exception e) {
            Log.w("DQ", "dump call FAIL!");
        }
    }
}
