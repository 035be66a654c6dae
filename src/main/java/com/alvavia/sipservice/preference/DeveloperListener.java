/*
 * Connection callbacks for the developer screen: connecting does nothing, and losing the
 * connection removes the fragment from its activity through a fragment transaction.
 */
package com.alvavia.sipservice.preference;

import com.alvavia.sipinterface.SipConnectionListener;

class DeveloperListener implements SipConnectionListener {

    final DeveloperPreferenceFragment fragment;

    DeveloperListener(DeveloperPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onDisconnected() {
        fragment.getActivity().getFragmentManager().beginTransaction().remove(fragment).commit();
    }

}
