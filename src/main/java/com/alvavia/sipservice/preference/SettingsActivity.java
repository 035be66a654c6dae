package com.alvavia.sipservice.preference;

import android.preference.PreferenceActivity;

import com.alvavia.sipservice.R;

import java.util.List;

public class SettingsActivity extends PreferenceActivity {

    @Override
    public boolean isValidFragment(String fragmentName) {
        if (fragmentName == null) {
            return false;
        }
        // Only fragments directly in this package pass. "com.alvavia.sipservice.preference.X" is
        // accepted, but a subpackage or another package is rejected.
        String packagePrefix = SettingsActivity.class.getPackage().getName() + ".";
        return fragmentName.startsWith(packagePrefix)
                && fragmentName.indexOf('.', packagePrefix.length()) < 0;
    }

    @Override
    public void onBuildHeaders(List<Header> target) {
        loadHeadersFromResource(R.xml.preference_headers, target);
    }

}
