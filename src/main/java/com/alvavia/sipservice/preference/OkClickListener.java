/*
 * Handles the OK button: it writes the edited account into the store through saveAccount, then
 * finishes the host activity.
 */
package com.alvavia.sipservice.preference;

import android.view.View;

class OkClickListener implements View.OnClickListener
{
	final SipAccountFragment fragment;
	
	OkClickListener(final SipAccountFragment fragment_) { this.fragment = fragment_; }
	@Override public void onClick(View v)
	{
		fragment.saveAccount();
		fragment.getActivity().finish();
	}
}
