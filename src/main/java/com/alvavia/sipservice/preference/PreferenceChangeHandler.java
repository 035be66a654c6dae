package com.alvavia.sipservice.preference;

import android.preference.Preference;

class PreferenceChangeHandler implements Preference.OnPreferenceChangeListener {

    final NetworkPreferenceFragment fragment;

    PreferenceChangeHandler(NetworkPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The summary shows the new value. The TLS list sets its value and entry summary itself, so
     * the framework is told not to apply it again.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (preference == fragment.tlsProtocolPref) {
            fragment.updateTlsProtocol((String) newValue);
            return false;
        }
        preference.setSummary((String) newValue);
        return true;
    }
}
