/*
 * Positive-button handler of the delete confirmation dialog; it hands off to deleteAccount, which
 * removes the account, saves, reloads the engine and closes the activity.
 */
package com.alvavia.sipservice.preference;

import android.content.DialogInterface;

class DeleteClickListener  implements DialogInterface.OnClickListener
{
	final SipAccountFragment fragment;

	DeleteClickListener(final SipAccountFragment fragment_)
	{
		this.fragment = fragment_;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		this.fragment.deleteAccount();
	}
}
