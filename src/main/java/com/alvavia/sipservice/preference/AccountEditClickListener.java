/*
 * Click handler for one account row: a click opens the account editor at the row's stored
 * position, taking the context from the row preference itself rather than from the fragment.
 */
package com.alvavia.sipservice.preference;

import android.preference.Preference;

class AccountEditClickListener implements Preference.OnPreferenceClickListener {

    final SipAccountListPreferenceFragment fragment;
    final SipAccountPreference preference;

    AccountEditClickListener(SipAccountPreference preference, SipAccountListPreferenceFragment fragment) {
        this.preference = preference;
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference p) {
        SipAccountListPreferenceFragment.openAccountEditor(preference.getContext(), preference.position);
        return true;
    }

}
