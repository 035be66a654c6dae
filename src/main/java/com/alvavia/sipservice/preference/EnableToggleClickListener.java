/*
 * Handles clicks on the IP-authentication checkbox: updateFieldsEnabled reads its checked state to
 * enable or disable the credential fields, and returning false leaves the click unconsumed.
 */
package com.alvavia.sipservice.preference;

import android.preference.Preference;

class EnableToggleClickListener implements Preference.OnPreferenceClickListener
{
	final SipAccountFragment fragment;

	EnableToggleClickListener(final SipAccountFragment fragment_)
	{
		this.fragment = fragment_;
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference)
	{
		fragment.updateFieldsEnabled();
		return false;
	}
}
