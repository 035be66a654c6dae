/*
 * Keeps the live PjsipCall objects keyed by stack call id and applies hold, unhold and hangup to
 * each of them. Each time a call is added, every call with usable audio is bridged to every other,
 * so two or more registered calls form a conference. PjsipCall re-runs that bridging when its
 * media becomes active.
 */
package com.alvavia.pjsip;

import android.util.SparseArray;

import com.alvavia.sipinterface.SipCall;
import com.alvavia.sipinterface.SipInterfaceMarker;
import com.alvavia.sipinterface.SipProfileStore;

import java.util.ArrayList;

import org.pjsip.pjsua2.AudioMedia;

public class CallManager extends SipProfileStore
{	
	/**
	 * SparseArray keeps its keys in ascending order, so getCallAt's index follows call id order,
	 * and putting an existing id replaces the earlier entry.
	 */
	SparseArray calls = new SparseArray();
	SipInterfaceMarker stackRef;

	public 
	CallManager( SipInterfaceMarker stackRef )
	{
		this.stackRef = stackRef;
	}

	@Override
	public int 
	getCallCount() 
	{
		return calls.size();
	}

	@Override
	public SipCall 
	getCallAt(int index) 
	{
		return (SipCall)calls.valueAt(index);
	}

	public void 
	addCall(SipCall call) 
	{
		// A call whose id is still -1, because updateInfo has not yet set it, is dropped and is
		// not bridged.
		if (call != null && -1 != call.getCallId() )
		{
			calls.put(call.getCallId(), (PjsipCall)call);
			connectMedia();
		}
	}

	@Override
	public void 
	holdCalls() 
	{
		for( int i=0; i < calls.size(); i++ )
		{
			((PjsipCall)calls.valueAt(i)).hold();
		}
	}

	@Override
	public void 
	removeCall(int id) 
	{
		// Removing a call stops no transmits that were already set up between it and the others.
		calls.remove(id);
	}

	@Override
	public void 
	unholdCalls() 
	{
		for( int i=0; i < calls.size(); i++ )
		{
			((PjsipCall)calls.valueAt(i)).unhold();
		}
	}

	@Override
	public void 
	hangupCalls() 
	{
		for( int i=0; i < calls.size(); i++ )
		{
			((PjsipCall)calls.valueAt(i)).hangup();
		}
	}

	void 
	connectMedia()
	{
		// With calls A, B and C carrying audio, the pairs are AB, AC and BC. Each pair is started
		// in both directions, six transmits in all, and an exception on one pair skips only that
		// pair.
		ArrayList arr = collectAudioMedia();
		for( int i=0; i<arr.size(); i++ )
		{
			AudioMedia m1 = (AudioMedia)arr.get(i);
			for( int j=i + 1; j<arr.size(); j++ )
			{
				AudioMedia m2 = (AudioMedia)arr.get(j);
				try 
				{
					m1.startTransmit(m2);
					m2.startTransmit(m1);
				}
				catch (Exception e) {}
			}
		}
	}

	ArrayList 
	collectAudioMedia()
	{
		ArrayList ret = new ArrayList();
		for( int i=0; i<calls.size(); i++ )
		{				
			PjsipCall sipCall = (PjsipCall)calls.valueAt(i);
			// Passing null makes each call fetch its own info. Calls without active or remote-held
			// audio are left out.
			AudioMedia am = sipCall.getFirstAudioMedia(null);
			if( am != null )
			{
				ret.add(am);
			}
		}
		return ret;
	}
}
