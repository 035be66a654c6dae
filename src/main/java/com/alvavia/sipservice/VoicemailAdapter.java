/*
 * Adapts the service's account list to the voicemail list: the count and items come straight from
 * the activity's SipManager, and the item id is the position. getView reuses or inflates a row,
 * reads the name and voicemail state from the item, and shows a waiting or no-messages line.
 */
package com.alvavia.sipservice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvavia.sipinterface.SipCallbackInterface;

class VoicemailAdapter extends BaseAdapter {

    final VoicemailActivity activity;

    VoicemailAdapter(VoicemailActivity _activity) {
        activity = _activity;
    }

    @Override
    public int getCount() {
        return activity.voicemailManager.getProfileCount2();
    }

    @Override
    public Object getItem(int position) {
        return activity.voicemailManager.getProfileInfoAt2(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final String EMPTY_VALUE = "";
        // A recycled row is reused as is; otherwise one is inflated without being attached, since
        // the list view attaches it.
        LinearLayout voicemailLayout = null != convertView ? (LinearLayout) convertView
                : (LinearLayout) activity.inflater.inflate(R.layout.item_voicemail, parent, false);

        // set item data
        SipCallbackInterface callbackInfo = (SipCallbackInterface) getItem(position);

        // extract data from binder
        TextView titleView = (TextView) voicemailLayout.findViewById(R.id.text_voicemail_title);
        TextView descriptionView = (TextView) voicemailLayout.findViewById(R.id.text_voicemail_description);
        String voicemailTitle = EMPTY_VALUE;
        String voicemailDescription = EMPTY_VALUE;
        boolean hasVoicemail = false;
        int messageCount = 0;
        // These reads may throw on the remote item; any failure is swallowed, and fields not yet
        // read keep their defaults: empty title, no voicemail, count 0.
        try {
            voicemailTitle = callbackInfo.getDisplayName();
            hasVoicemail = callbackInfo.hasVoicemail();
            messageCount = callbackInfo.getVoicemailCount();
        } catch (Exception ex) {
        }

        // set voicemail description
        if (hasVoicemail) {
            voicemailDescription = activity.getString(R.string.voicemail_messages_waiting);
            if (messageCount > 0)
                voicemailDescription += " (" + messageCount + ")";
        } else {
            voicemailDescription = activity.getString(R.string.voicemail_no_messages);
        }

        // set values
        titleView.setText(voicemailTitle);
        descriptionView.setText(voicemailDescription);
        return voicemailLayout;
    }
};
