/*
 * Positive-button handler of the set-default confirmation dialog; it calls setAsDefaultAccount,
 * which records the index, saves, reloads the engine and closes the activity.
 */
package com.alvavia.sipservice.preference;

import android.content.DialogInterface;

class SetDefaultClickListener  implements DialogInterface.OnClickListener
{
	final SipAccountFragment fragment;

	SetDefaultClickListener(final SipAccountFragment fragment_)
	{
		this.fragment = fragment_;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		this.fragment.setAsDefaultAccount();
	}
}
