/*
 * Receives the stack's callbacks for a single call and hands them to the owning PjsipCall's
 * session listener. Media and state changes are forwarded unchanged. Replace and transfer requests
 * are only logged, and their parameters are left as the stack supplied them. Transfer status is
 * both reported and used to end the call.
 */
package com.alvavia.pjsip;

import android.util.Log;

import org.pjsip.pjsua2.Call;
import org.pjsip.pjsua2.OnCallMediaStateParam;
import org.pjsip.pjsua2.OnCallReplaceRequestParam;
import org.pjsip.pjsua2.OnCallReplacedParam;
import org.pjsip.pjsua2.OnCallStateParam;
import org.pjsip.pjsua2.OnCallTransferRequestParam;
import org.pjsip.pjsua2.OnCallTransferStatusParam;
import org.pjsip.pjsua2.pjsip_status_code;

class CallEventHandler extends Call
{
	/**
	 * Every callback takes its listener and callId from this wrapper.
	 */
	final PjsipCall owner;
	
	CallEventHandler( PjsipCall owner, AccountEventHandler account, int id )
	{
		super(account, id);
		this.owner = owner;
	}	
	
	@Override
	public void 
	onCallMediaState( OnCallMediaStateParam prm )
	{
		// Media changes are reported through onCallMediaState and state changes through
		// onCallState, and listeners rely on this pairing.
		owner.listener.onCallMediaState(owner);
	}

	@Override
	public void
	onCallReplaceRequest(OnCallReplaceRequestParam prm)
	{
		Log.d("PJSipCall", "Call " +owner.callId + " onCallReplaceRequest");
	}

	@Override
	public void
	onCallReplaced(OnCallReplacedParam prm)
	{
		Log.d("PJSipCall", "Call " + owner.callId + " onCallReplaced");
	}
	
	@Override
	public void 
	onCallState(OnCallStateParam prm)
	{
		owner.listener.onCallState(owner);
	}
	

	@Override
	public void 
	onCallTransferRequest(OnCallTransferRequestParam prm) 
	{
		Log.d("PJSipCall", "Call " + owner.callId + " onCallTransferRequest");
	}

	@Override
	public void 
	onCallTransferStatus(OnCallTransferStatusParam prm) 
	{
		Log.d("PJSipCall", "Call " + owner.callId + " onCallTransferStatus " + prm.getStatusCode());
		owner.listener.onCallTransferStatus(owner.callId, prm.getStatusCode().swigValue());
		// Only a 200 OK transfer status hangs up this call; any other code is only reported to the
		// listener.
		if (pjsip_status_code.PJSIP_SC_OK == prm.getStatusCode())
		{
			owner.hangup();
		}
	}
}
