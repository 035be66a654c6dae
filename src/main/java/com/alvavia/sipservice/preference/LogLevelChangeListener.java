/*
 * Applies a new log level choice to the list and sets its summary to the chosen entry's label,
 * then returns false so the framework does not apply the value a second time.
 */
package com.alvavia.sipservice.preference;

import android.preference.Preference;

class LogLevelChangeListener implements Preference.OnPreferenceChangeListener {

    final DeveloperPreferenceFragment fragment;

    LogLevelChangeListener(DeveloperPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        fragment.logLevelPreference.setValue((String) newValue);
        fragment.logLevelPreference.setSummary(fragment.logLevelPreference.getEntry());
        return false;
    }
}
