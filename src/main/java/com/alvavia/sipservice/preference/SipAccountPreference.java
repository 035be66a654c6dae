/*
 * A row for one stored account: its title is the type label and user@server, plus a suffix when it
 * is the default account, and its summary comes from the registration code stored for user@server.
 */
package com.alvavia.sipservice.preference;

import android.content.Context;
import android.preference.Preference;

import com.alvavia.sipservice.R;

class SipAccountPreference extends Preference {

    final SipAccountListPreferenceFragment fragment;
    int position;
    SipAccount account;

    public SipAccountPreference(SipAccountListPreferenceFragment fragment, final Context context, final int position, final SipAccount account) {
        super(context);
        this.fragment = fragment;
        this.position = position;
        this.account = account;
        setOnPreferenceClickListener(new AccountEditClickListener(this, fragment));
        String title = fragment.getTypeLabel(account.type) + account.username + "@" + account.server;
        title = (fragment.accountStore.getDefaultIndex() != this.position) ? title :
                title + fragment.getString(R.string.preference_sip_account_default_suffix);
        setTitle(title);
        final String key = account.username + "@" + account.server;
        Integer result = (Integer) fragment.registrationResults.get(key);
        // Any code other than 200, including no code yet, shows the error text with the code as
        // its format argument, so a missing result is formatted as null.
        setSummary((result == null || result != 200) ?
                fragment.getString(R.string.notification_text_registration_error, result) :
                fragment.getString(R.string.notification_text_registration_success));
    }

}
