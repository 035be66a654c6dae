/*
 * Reacts to the SIP service connection for VoicemailActivity. On connect, exactly one account is
 * dialled straight away and the screen closes; zero or several accounts refresh the list instead.
 * A disconnect closes the screen.
 */
package com.alvavia.sipservice;

import android.util.Log;

import com.alvavia.sipinterface.SipCallbackInterface;
import com.alvavia.sipinterface.SipConnectionListener;

class VoicemailCallback implements SipConnectionListener {

    final VoicemailActivity activity;

    VoicemailCallback(VoicemailActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onConnected() {
        if (1 == activity.voicemailManager.getProfileCount2()) {
            // auto-dial user's only account
            SipCallbackInterface callbackInfo = activity.voicemailManager.getProfileInfoAt2(0);
            // A dial failure is only logged, and the activity still finishes afterwards.
            try {
                activity.placeSipCall(callbackInfo.getUserName(), callbackInfo.getDomain());
            } catch (Exception ex) {
                Log.d("VoicemailActivity", "Fail: " + ex);
            }
            // hide itself
            activity.finish();
        } else {
            // update list
            activity.voicemailAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDisconnected() {
        // Without the service the list has no data source, so the screen closes.
        activity.finish();
    }

}
