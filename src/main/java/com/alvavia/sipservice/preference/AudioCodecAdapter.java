/*
 * Feeds the codec list view from the fragment's codec store, presenting the enabled codecs first
 * and the disabled ones after them as one flat list. The list is empty until the store exists, and
 * each row's checkbox state comes from the row's position, not from a flag kept per codec.
 */
package com.alvavia.sipservice.preference;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvavia.sipservice.R;

class AudioCodecAdapter extends BaseAdapter {
    final AudioCodecListFragment fragment;

    AudioCodecAdapter(AudioCodecListFragment fragment) { this.fragment = fragment; }

    @Override
    public int getCount() {
        return (fragment.codecStore == null) ? 0 :
                fragment.codecStore.getEnabledCount() + fragment.codecStore.getDisabledCount();
    }

    @Override
    public Object getItem(int position) {
        // Maps a flat position onto the two lists: with 3 enabled codecs, position 1 is enabled[1]
        // and position 4 is disabled[1].
        return (fragment.codecStore == null) ? null :
                (position < fragment.codecStore.getEnabledCount()) ? fragment.codecStore.getEnabledCodec(position) :
                        fragment.codecStore.getDisabledCodec(position - fragment.codecStore.getEnabledCount());
    }

    @Override
    public long getItemId(int position) { return position; }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // reuse the recycled view if it's available
        View view = (convertView == null) ? fragment.inflater.inflate(R.layout.item_audio_codec, null) : convertView;
        // populate the data
        CodecInfo item = (CodecInfo) getItem(position);
        // The root of item_audio_codec is cast to LinearLayout, so the layout's root element must
        // stay a LinearLayout.
        LinearLayout layout = (LinearLayout) view;
        CheckBox checkBox = (CheckBox) layout.findViewById(R.id.check_audio_codec);
        TextView title = (TextView) layout.findViewById(R.id.text_audio_codec_title);
        TextView desc = (TextView) layout.findViewById(R.id.text_audio_codec_desc);
        if (item != null) {
            // Ticked exactly for positions inside the enabled block, matching the split that
            // getItem uses.
            checkBox.setChecked(position < fragment.codecStore.getEnabledCount());
            title.setText(item.title);
            desc.setText(item.description);
        }
        return layout;
    }

}
