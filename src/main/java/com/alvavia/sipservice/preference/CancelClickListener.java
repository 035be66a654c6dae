/*
 * Handles the cancel button by finishing the host activity without calling saveAccount, so the
 * store stays unchanged.
 */
package com.alvavia.sipservice.preference;

import android.view.View;

class CancelClickListener implements View.OnClickListener
{
	final SipAccountFragment fragment;
	
	CancelClickListener(final SipAccountFragment fragment_) { this.fragment = fragment_; }
	@Override public void onClick(View v)
	{
		fragment.getActivity().finish();
	}
}
