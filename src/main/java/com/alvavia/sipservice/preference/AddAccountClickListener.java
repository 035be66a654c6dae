/*
 * Click handler for the add-account entry: it opens the account editor with index -1, which
 * openAccountEditor passes on unchanged as the sip_account_index argument.
 */
package com.alvavia.sipservice.preference;

import android.preference.Preference;

class AddAccountClickListener implements Preference.OnPreferenceClickListener {

    final SipAccountListPreferenceFragment fragment;

    AddAccountClickListener(SipAccountListPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference pref) {
        SipAccountListPreferenceFragment.openAccountEditor(fragment.getActivity(), -1);
        return true;
    }

}
