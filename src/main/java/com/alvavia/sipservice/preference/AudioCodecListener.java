/*
 * Connection callbacks for the codec screen: on connect it builds the codec store from the
 * service's codec list and redraws the adapter, and on disconnect it removes the fragment from its
 * activity.
 */
package com.alvavia.sipservice.preference;

import com.alvavia.sipinterface.SipConnectionListener;

class AudioCodecListener implements SipConnectionListener {

    final AudioCodecListFragment fragment;

    AudioCodecListener(AudioCodecListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConnected() {
        fragment.codecStore = new AudioCodecStore(fragment.getActivity(), fragment.sipManager.getAudioCodecs());
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onDisconnected() {
        fragment.getActivity().getFragmentManager().beginTransaction().remove(fragment).commit();
    }
}
