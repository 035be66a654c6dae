/*
 * On connection it registers the account callback, seeds registrationResults with each profile's
 * current status and redraws the list; on disconnection it removes the fragment from its activity.
 */
package com.alvavia.sipservice.preference;

import android.os.RemoteException;

import com.alvavia.sipinterface.SipCallbackInterface;
import com.alvavia.sipinterface.SipConnectionListener;

class SipAccountServiceListener implements SipConnectionListener {

    final SipAccountListPreferenceFragment fragment;

    SipAccountServiceListener(SipAccountListPreferenceFragment fragment) { this.fragment = fragment; }

    @Override
    public void onConnected() {
        // register for account callbacks
        fragment.sipManager.registerListener2(fragment.accountListener);
        // request all current registrations
        int count = fragment.sipManager.getProfileCount2();
        // Profiles the service returns as null, or whose status call fails, get no entry, so their
        // rows show the error summary until a registration callback arrives.
        for (int i = 0; i < count; ++i) {
            SipCallbackInterface account = fragment.sipManager.getProfileInfoAt2(i);
            if (null != account) {
                String key = SipAccountListPreferenceFragment.accountKey(account);
                try {
                    fragment.registrationResults.put(key, account.getStatus());
                } catch (RemoteException e) {
                    // ignore
                }
            }
        }
        fragment.refreshAccounts();
    }

    @Override
    public void onDisconnected() {
        fragment.getActivity().getFragmentManager().beginTransaction().remove(fragment).commit();
    }
}
