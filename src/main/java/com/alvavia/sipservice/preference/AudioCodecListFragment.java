/*
 * Screen where the user toggles audio codecs by tapping rows. codecStore is assigned only when
 * AudioCodecListener reports a connection, so it stays null until then. onResume reloads saved
 * choices into an existing store, and onPause saves them and asks the service to reload codecs.
 */
package com.alvavia.sipservice.preference;

import android.app.ListFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.alvavia.sipinterface.SipConnectionListener;
import com.alvavia.sipinterface.SipManager;

public class AudioCodecListFragment extends ListFragment {

    SipManager sipManager;
    LayoutInflater inflater;
    AudioCodecStore codecStore;
    SipConnectionListener listener = new AudioCodecListener(this);
    BaseAdapter adapter = new AudioCodecAdapter(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sipManager = new SipManager(getActivity(), listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        setListAdapter(adapter);
        View v = super.onCreateView(inflater, container, savedInstanceState);
        return v;
    }

    @Override
    public void onDestroy() {
        sipManager.unbindService();
        super.onDestroy();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        CodecInfo codec = (CodecInfo) adapter.getItem(position);
        // enabled codecs come first, followed by the disabled ones
        int enabledCount = codecStore.getEnabledCount();
        // Tapping a row flips it: a row at or past enabledCount was disabled, so it becomes
        // enabled and is appended to the end of the enabled list.
        codecStore.setEnabled(codec.key, position >= enabledCount);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        if (codecStore != null) {
            codecStore.save(getActivity());
        }
        // The reload is requested even when no store exists, so it happens whether or not anything
        // was saved.
        sipManager.reloadAudioCodecs2();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (codecStore != null) {
            codecStore.load(getActivity());
        }
    }

}
