/*
 * Dials the voicemail for the tapped row, using the account's user name and domain from the
 * adapter item. A failure while reading the item or starting the call is logged and the screen
 * stays open.
 */
package com.alvavia.sipservice;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.alvavia.sipinterface.SipCallbackInterface;

class VoicemailItemClickListener implements AdapterView.OnItemClickListener {

    final VoicemailActivity activity;

    VoicemailItemClickListener(VoicemailActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SipCallbackInterface callbackInfo = (SipCallbackInterface) activity.voicemailAdapter.getItem(position);
        try {
            activity.placeSipCall(callbackInfo.getUserName(), callbackInfo.getDomain());
        } catch (Exception ex) {
            Log.d("VoicemailActivity", "ListView.onItemClick(): " + ex);
        }
    }

}
