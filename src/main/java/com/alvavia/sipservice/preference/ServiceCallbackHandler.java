/*
 * Watches the SIP service connection for NetworkPreferenceFragment: a disconnect removes the
 * fragment from its activity, and a connect does nothing.
 */
package com.alvavia.sipservice.preference;

import com.alvavia.sipinterface.SipConnectionListener;

class ServiceCallbackHandler implements SipConnectionListener {

    final NetworkPreferenceFragment fragment;

    ServiceCallbackHandler(NetworkPreferenceFragment fragment) {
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
