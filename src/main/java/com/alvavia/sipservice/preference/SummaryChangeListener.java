/*
 * Updates a text preference's summary with the value the user just entered, which arrives before
 * the preference stores it, by passing it to setSummaryFor; returning true accepts the new value.
 */
package com.alvavia.sipservice.preference;

import android.preference.EditTextPreference;
import android.preference.Preference;

class SummaryChangeListener implements Preference.OnPreferenceChangeListener
{
	final SipAccountFragment fragment;
	
	SummaryChangeListener(final SipAccountFragment fragment_)
	{
		this.fragment = fragment_;
	}
	
	@Override public boolean onPreferenceChange( Preference preference, Object newValue) 
	{
		SipAccountFragment.setSummaryFor((EditTextPreference)preference, (String)newValue);
		return true;
	}
}
