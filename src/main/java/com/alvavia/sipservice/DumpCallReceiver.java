package com.alvavia.sipservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * The call count is read once on receipt. One dump task per call, by its id, is posted, so each
 * dump runs on the handler's thread.
 */
class DumpCallReceiver extends BroadcastReceiver {
    final SipService service;

    DumpCallReceiver(SipService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("SipService", "received ubnt.intent.action.DUMP_CALL");
        int callCount = this.service.sipCore.getCallCount();
        for (int i = 0; i < callCount; i++) {
            this.service.handler.post(new DumpCallTask(this.service, this.service.sipCore.getCallAt(i).getCallId()));
        }
    }
}
