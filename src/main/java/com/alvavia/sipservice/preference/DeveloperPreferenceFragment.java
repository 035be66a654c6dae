/*
 * Shows the developer options screen, binding the SES checkbox and the log level list to a
 * DeveloperSettings object. onResume loads the stored values into the widgets, creating the
 * settings object on the first resume. onPause writes the widget values back and asks the service
 * to reload developer options.
 */
package com.alvavia.sipservice.preference;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;

import com.alvavia.sipinterface.SipConnectionListener;
import com.alvavia.sipinterface.SipManager;
import com.alvavia.sipservice.R;

public class DeveloperPreferenceFragment extends PreferenceFragment {

    SipManager sipManager;
    SipConnectionListener listener = new DeveloperListener(this);
    DeveloperSettings developerSettings;

    CheckBoxPreference sesEnablePreference;
    ListPreference logLevelPreference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sipManager = new SipManager(getActivity(), listener);
        addPreferencesFromResource(R.xml.preference_developer);
        sesEnablePreference = (CheckBoxPreference) findPreference("check_ses_enable");
        logLevelPreference = (ListPreference) findPreference("list_log_level");
        logLevelPreference.setOnPreferenceChangeListener(new LogLevelChangeListener(this));
        // The SES checkbox is taken off the screen, but onResume and onPause still read and write
        // that object, so it must be looked up before removal.
        getPreferenceScreen().removePreference(sesEnablePreference);
    }

    @Override
    public void onDestroy() {
        sipManager.unbindService();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Relies on onResume having run first, since that is where developerSettings is created.
        developerSettings.setSesEnabled(sesEnablePreference.isChecked());
        // The list's entry values must be integer strings, because Integer.valueOf parses them
        // here.
        developerSettings.setLogLevel(Integer.valueOf(logLevelPreference.getValue()));
        developerSettings.save(getActivity());
        sipManager.reloadDeveloperOptions2();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (developerSettings == null) {
            developerSettings = new DeveloperSettings(getActivity());
        } else {
            developerSettings.load(getActivity());
        }
        sesEnablePreference.setChecked(developerSettings.isSesEnabled());
        logLevelPreference.setValue(String.valueOf(developerSettings.getLogLevel()));
        logLevelPreference.setSummary(logLevelPreference.getEntry());
    }

}
