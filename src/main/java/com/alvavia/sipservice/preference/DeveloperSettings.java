/*
 * Holds the SES flag and the log level, read from and written to the sip shared preferences; the
 * constructor loads at once, so a new object reflects the stored values.
 */
package com.alvavia.sipservice.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class DeveloperSettings {

    boolean sesEnabled = false;
    /**
     * 4 is the log level used when nothing is stored, matching the default passed to getInt in
     * load.
     */
    int logLevel = 4;

    public DeveloperSettings(Context context) {
        load(context);
    }

    public void setLogLevel(int level) {
        logLevel = level;
    }

    public void load(Context context) {
        SharedPreferences preferences = getPreferences(context);
        sesEnabled = preferences.getBoolean("ses_enable", false);
        logLevel = preferences.getInt("log_level", 4);
        // SES is always turned off, whatever was stored
        sesEnabled = false;
    }

    public void setSesEnabled(boolean isEnabled) {
        sesEnabled = isEnabled;
    }

    public boolean isSesEnabled() { return sesEnabled; }

    public int getLogLevel() { return logLevel; }

    public void save(Context context) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        // Writes whatever setSesEnabled last set, even though the next load forces it back to
        // false.
        editor.putBoolean("ses_enable", sesEnabled);
        editor.putInt("log_level", logLevel);
        editor.commit();
    }

    SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("sip", Context.MODE_MULTI_PROCESS);
    }
}
