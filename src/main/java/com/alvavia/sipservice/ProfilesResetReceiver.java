/*
 * Moves profile removal off the receiver callback and onto the service handler, the same path the
 * binder's destroy uses.
 */
package com.alvavia.sipservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Any received broadcast queues removeAllProfilesRunnable; the intent contents are ignored.
 */
class ProfilesResetReceiver extends BroadcastReceiver {
    final SipService service;

    ProfilesResetReceiver(SipService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Posting returns at once, so onReceive stays short and the removal runs later on the
        // handler's thread.
        this.service.handler.post(this.service.removeAllProfilesRunnable);
    }
}
