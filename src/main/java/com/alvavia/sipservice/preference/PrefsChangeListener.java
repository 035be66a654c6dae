/*
 * Refreshes the account form's text summaries whenever any key in the default shared preferences
 * changes, whichever key it was.
 */
package com.alvavia.sipservice.preference;

import android.content.SharedPreferences;

class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener
{
	final SipAccountFragment fragment;

	PrefsChangeListener(final SipAccountFragment fragment_)
	{
		fragment = fragment_;
	}
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) 
	{
		fragment.updateSummaries();
	}
}
