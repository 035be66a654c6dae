/*
 * Implements the SipCall contract over one pjsua2 call held in a CallEventHandler. Control
 * operations such as hangup, hold, transfer and DTMF first check that the stack id is in range,
 * then go straight to the stack, and log exceptions instead of throwing. The handler's callbacks
 * reach the session listener. The cached values that the getters return change only when
 * updateInfo or onCallMediaStateChanged runs. Registering with a CallManager through setManager
 * joins this call's audio to the other managed calls.
 */
package com.alvavia.pjsip;

import android.util.Log;

import com.alvavia.sipinterface.SipAccount;
import com.alvavia.sipinterface.SipCall;
import com.alvavia.sipinterface.SipCallTag;
import com.alvavia.sipinterface.SipProfileStore;
import com.alvavia.sipinterface.SipSessionListener;

import java.util.ArrayList;

import org.pjsip.pjsua2.AudioMedia;
import org.pjsip.pjsua2.Call;
import org.pjsip.pjsua2.CallInfo;
import org.pjsip.pjsua2.CallMediaInfo;
import org.pjsip.pjsua2.CallMediaInfoVector;
import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.CallSendRequestParam;
import org.pjsip.pjsua2.CallSetting;
import org.pjsip.pjsua2.Endpoint;
import org.pjsip.pjsua2.SipTxOption;
import org.pjsip.pjsua2.pjmedia_type;
import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsip_status_code;
import org.pjsip.pjsua2.pjsua_call_flag;
import org.pjsip.pjsua2.pjsua_call_media_status;

/**
 * Wraps a pjsua2 call for the SipCall interface. callId, state, remoteUri and the media statuses
 * are cached copies, refreshed by updateInfo and onCallMediaStateChanged, so the getters never
 * query the stack.
 */
public class PjsipCall extends SipCall
{
	/**
	 * Holds the last value passed to setMuted, so repeating the same value does nothing;
	 * onCallMediaStateChanged resets it to false.
	 */
	boolean muted = false;
	SipCallTag tag;
	/**
	 * Stays -1 until updateInfo reads an id from the stack, and CallManager ignores calls still
	 * at -1.
	 */
	int callId = -1;
	String remoteUri = "";
	int state = pjsip_inv_state.PJSIP_INV_STATE_NULL.swigValue();
	/**
	 * Integer status values, one per media entry, in the order the stack's call info lists them.
	 */
	ArrayList mediaStatuses = new ArrayList();
	int lastStatusCode;
	/**
	 * Wall-clock milliseconds at which the call was confirmed, and -1 until updateInfo first sees
	 * the confirmed state.
	 */
	long connectTime = -1;
	/**
	 * Value stored by setLogId and returned by getLogId; nothing in this class reads it.
	 */
	long logId = -1;
	
	SipSessionListener listener;
	/**
	 * Null until setManager runs; onCallMediaStateChanged checks for null before rebridging.
	 */
	CallManager manager = null;
	
	PjsipProfile account;
	CallEventHandler call;

	public 
	PjsipCall(
		SipSessionListener 	listener,
		PjsipProfile 		account, 
		int 				id,
		SipCallTag			tag)
	{
		this.listener = listener;
		this.account = account;
		// The handler is bound to whatever stack account the profile holds at this moment.
		this.call = new CallEventHandler( this, account.getAccount(), id);
		this.tag = tag;
	}

	@Override
	public int getCallId() 
	{
		return callId;
	}
	
	@Override
	public int getMediaStatus(int mediaIdx) 
	{
		// An out-of-range index, including any index while the list is empty, returns the error
		// status instead of throwing.
		return 
			(mediaIdx < 0 || mediaIdx >= mediaStatuses.size())
				? pjsua_call_media_status.PJSUA_CALL_MEDIA_ERROR.swigValue()
				: (Integer)mediaStatuses.get(mediaIdx);
	}

	public
	AudioMedia getFirstAudioMedia( CallInfo ci )
	{
		// A caller that already holds a CallInfo passes it to avoid a second query. Null fetches
		// it, and a failed fetch returns null.
		if (ci == null)
		{
			try 
			{
				ci = call.getInfo();
			} 
			catch (Exception e) 
			{
				Log.d("PJSipCall", "getFirstAudioMedia(): " + e);
				return null;
			}
		}
		CallMediaInfoVector arr = ci.getMedia(); 

		for( int i=0; i<arr.size(); i++)
		{
			CallMediaInfo cmi = arr.get(i);
			// Media indexes in the info list match call.getMedia indexes. The first audio entry
			// that is active or held by the remote side gives the returned port; inactive or
			// locally held audio is skipped.
			if( cmi.getType() == pjmedia_type.PJMEDIA_TYPE_AUDIO && 
				(cmi.getStatus() == pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE || 
				 cmi.getStatus() == pjsua_call_media_status.PJSUA_CALL_MEDIA_REMOTE_HOLD ))
			{				
				return AudioMedia.typecastFromMedia( call.getMedia(i) );
			}
		}
		return null;
	}	
	
	
	/**
	 * Applies the level to every audio stream of the call, whatever its status, unlike
	 * getFirstAudioMedia. A failure on one stream does not stop the others, and a failed info
	 * query does nothing.
	 */
	void setRxLevel( float amount ) 
	{
		CallInfo ci;
		try 
		{
			ci = call.getInfo();
		} 
		catch (Exception e )
		{
			return;
		}
		CallMediaInfoVector arr = ci.getMedia(); 
		
		for( int i=0; i<arr.size(); i++)
		{
			if( arr.get(i).getType() == pjmedia_type.PJMEDIA_TYPE_AUDIO )
			{
				AudioMedia am = AudioMedia.typecastFromMedia( call.getMedia(i) );
				try 
				{
					am.adjustRxLevel(amount);
				} 
				catch (Exception e) {}
			}
		}
	}
	
	@Override
	public void 
	sendDtmf(int index, int method)
	{
		// Out-of-range key indexes, and calls without a live stack id, are ignored.
		if( isValid() && index >=0 && index < DTMF_KEYS.length )
		{
			try 
			{
				// Method 1 sends a SIP INFO request with a dtmf-relay body; a key string of 5
				// gives the body Signal=5, then CRLF, then Duration=160. Any other method value
				// uses the stack's dialDtmf with the whole key string.
				if( 1 == method )
				{
					CallSendRequestParam param = new CallSendRequestParam();
					param.setMethod("INFO");
					SipTxOption txOpt = new SipTxOption();
					txOpt.setContentType("application/dtmf-relay");
					txOpt.setMsgBody( String.format("Signal=%c\r\nDuration=160", DTMF_KEYS[index].charAt(0)));
					param.setTxOption(txOpt);
					call.sendRequest(param);
				
				}
				else
				{
					call.dialDtmf(DTMF_KEYS[index]);
				}
			} 
			catch (Exception e) 
			{
				Log.d("PJSipCall", "sendDTMF: " + e);
			}
		}
	}

	@Override
	public void setLogId(long logId) 
	{
		this.logId = logId;
	}

	@Override
	public void attendedTransfer(SipCall call) 
	{
		if (isValid()) 
		{
			// The argument must be a PjsipCall or the cast throws. Only this call's id is checked,
			// not the destination's.
			PjsipCall dest = (PjsipCall) call;
			CallOpParam prm = new CallOpParam();
			try 
			{
				this.call.xferReplaces(dest.getCall(),prm);
			} 
			catch (Exception e) 
			{
				Log.d("PJSipCall", "attendedTransfer: " + e);
			}
		}
	}

	@Override
	public void
	setManager( SipProfileStore manager )
	{
		// The cast requires a CallManager. addCall keeps the call only if updateInfo has already
		// given it an id, so updateInfo has to run before setManager for the call to be
		// registered.
		this.manager = (CallManager)manager;
		this.manager.addCall(this);
	}
	
	@Override
	public void 
	blindTransfer(String remoteUri) 
	{
		if (isValid()) 
		{
			CallOpParam prm = new CallOpParam();
			try 
			{
				call.xfer(remoteUri,prm);
			} 
			catch (Exception e) 
			{
				Log.d("PJSipCall", "blindTransfer: " + e);
			}
		}
	}

	@Override
	public void 
	setMuted(boolean muted) 
	{
		// Only a change reaches the stack: true sets the receive level to 0, and false sets it
		// back to 1.
		if (muted != this.muted) 
		{
			this.muted = muted;
			setRxLevel(muted?0:1);
		}
	}

	@Override
	public SipAccount 
	getAccount() 
	{
		return account;
	}

	public void 
	setState(int state) 
	{
		this.state = state;
	}

	void 
	refreshMediaStatuses(CallInfo ci) 
	{
		// Cleared first so the list matches the current media count even when streams were
		// removed.
		mediaStatuses.clear();
		CallMediaInfoVector arr = ci.getMedia(); 
		
		for( int i=0; i<arr.size(); i++)
		{
			CallMediaInfo cmi = arr.get(i);
			mediaStatuses.add( cmi.getStatus().swigValue() );
		}
	}

	public boolean 
	makeAudioCall( String destination )
	{
		// Requests exactly one audio stream and no video. A true result only means makeCall did
		// not throw; progress arrives later through the handler's callbacks.
		CallOpParam param = new CallOpParam();
		CallSetting set = param.getOpt();
		set.setAudioCount(1);
		set.setVideoCount(0);
		
		try 
		{
			call.makeCall(destination, param);
		} 
		catch (Exception e) 
		{
			Log.d("PJSipCall", "makeAudioCall(" + destination + "): " + e);
			return false;
		}
		return true;
	}

	@Override
	public SipCallTag 
	getTag() 
	{
		return tag;
	}

	public void 
	setRemoteUri(String remoteUri) 
	{
		this.remoteUri = remoteUri;
	}

	@Override
	public String 
	getRemoteUri() 
	{
		return remoteUri;
	}

	@Override
	public int 
	getState() 
	{
		return state;
	}

	@Override
	public int 
	getMediaCount() 
	{
		return mediaStatuses.size();
	}

	@Override
	public long 
	getConnectTime() 
	{
		return connectTime;
	}

	@Override
	public int 
	getLastStatusCode() 
	{
		return lastStatusCode;
	}

	@Override
	public long 
	getLogId() 
	{
		return logId;
	}

	@Override
	public void
	hangup()
	{
		if( isValid() )
		{
			CallOpParam prm = new CallOpParam();	
			// Sends 603 Decline as the final status; a call without a live stack id is left alone.
			prm.setStatusCode(pjsip_status_code.PJSIP_SC_DECLINE);
			
			try 
			{
				call.hangup(prm);
			} 
			catch (Exception e) 
			{
				Log.d("PJSipCall", "hangup(): " + e);
				// A failed hangup still sets the disconnected state and notifies the listener, so
				// listeners see the call change.
				this.state = pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED.swigValue();
				listener.onCallState(this);
			}
		}
	}
	
	@Override
	public void
	hold()
	{
		if( isValid() )
		{
			CallOpParam prm = new CallOpParam();					
			try 
			{
				call.setHold(prm);
			} 
			catch (Exception e) 
			{
				Log.d("PJSipCall", "hold(): " + e);
				// On failure the listener is notified without any state change, so it can re-read
				// the unchanged call.
				listener.onCallState(this);
			}			
		}
	}

	@Override
	public void 
	unhold()
	{
		if( isValid() )
		{
			try 
			{
				// Starts from the call's current settings and sets the flag field to the unhold
				// value, replacing any flags already in it, then re-invites with those settings. A
				// failed info query skips the re-invite.
				CallSetting cs = call.getInfo().getSetting();
				cs.setFlag( pjsua_call_flag.PJSUA_CALL_UNHOLD.swigValue() );
				
				CallOpParam param = new CallOpParam();
				param.setOpt(cs);
				
				call.reinvite(param);								
			} 
			catch (Exception e) 
			{
				Log.d("PJSipCall", "unhold(): " + e);
			}
		}
	}

	@Override
	public boolean 
	isMuted() 
	{
		return muted;
	}

	@Override
	public SipProfileStore 
	getManager() 
	{
		return manager;
	}

	public void 
	updateInfo()
	{
		this.callId = call.getId();
		// Reset before reading, so a call without an id reports the null state.
		state = pjsip_inv_state.PJSIP_INV_STATE_NULL.swigValue();
		if( callId >= 0 )
		{
			CallInfo info = null;
			
			// getInfo
			try 
			{
				info = call.getInfo();
			}
			catch (Exception e1) 
			{
				// If the info can't be read, state becomes disconnected and the other cached fields
				// keep their previous values.
				state = pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED.swigValue();
				Log.d("PJSipCall", "updateInfo() getInfo fail: " + e1);					
				return;
			}
			
			// process info
			try 
			{
				remoteUri = info.getRemoteUri();
				state = info.getState().swigValue();
				// Connect duration in milliseconds: 3 s and 250 ms give 3250, and connectTime
				// becomes now minus 3250. It is set only the first time the call is seen
				// confirmed.
				int connDuration = info.getConnectDuration().getSec() * 1000 + info.getConnectDuration().getMsec();
				
				if( pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED.swigValue() == state && connectTime < 0 )
				{
					connectTime = System.currentTimeMillis() - connDuration;
				}
				
			} catch (Exception e) 
			{
				state = pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED.swigValue();
				Log.d("PJSipCall", "updateInfo() fail: " + e);	
			}

			// getLastStatusCode
			try 
			{
				lastStatusCode = info.getLastStatusCode().swigValue();
			} 
			catch (Exception e) 
			{
				lastStatusCode = 0;
				Log.d("PJSipCall", "updateInfo() getLastStatusCode fail: " + e);					
			}
		}
	}

	public void
	answer()
	{
		CallOpParam prm = new CallOpParam();
		// Answers with 200 OK. There is no id check here, so a failure from the stack is only
		// logged.
		prm.setStatusCode(pjsip_status_code.PJSIP_SC_OK);
		
		try 
		{			
			call.answer(prm);
		} 
		catch (Exception e) 
		{
			Log.d("PJSipCall", "answer(): " + e);
		}
	}
	
	public String 
	dumpCall()
	{						
		String ret = null;
		try
		{
			// Includes media details and uses ---- as the indent; returns null if the dump throws.
			ret = call.dump(true, "----");
		}
		catch (Exception e) 
		{
			Log.d("PJSipCall", "dumpCall(): " + e);
		}
		return ret;
		
	}

	public Call getCall() 
	{
		return call;
	}

	public void 
	refresh()
	{
		updateInfo();
	}

	public void 
	onCallMediaStateChanged() 
	{
		CallInfo ci = null;
		try
		{
			ci = call.getInfo();
		}
		catch (Exception e) 
		{
			Log.d("PJSipCall", "onCallMediaStateChanged(): " + e);
			return;
		}
		
		// Statuses are refreshed before the audio wiring, so getMediaStatus is current even if the
		// wiring below fails.
		refreshMediaStatuses(ci);
		
		Endpoint stack = getEndpoint();
		try 
		{

			AudioMedia audioMedia = getFirstAudioMedia(ci);
			if (audioMedia != null )
			{					
				// Connects the capture device into the call and the call into the playback device,
				// so audio flows both ways through the device.
				stack.audDevManager().getCaptureDevMedia().startTransmit(audioMedia);
				audioMedia.startTransmit(stack.audDevManager().getPlaybackDevMedia());
				// The flag is reset to false here, and the receive level is not touched.
				muted = false;
				// A conference call bridges its calls again now that this one's audio is active.
				if (manager != null)
				{
					manager.connectMedia();
				}
			}
		} 
		catch (Exception e2) 
		{
			Log.d("PJSipCall", "onCallMediaStateChanged(): " + e2);
			e2.printStackTrace();
		}
	}

	boolean
	isValid()
	{
		int id = call.getId();
		// A call counts as live only while its stack id is non-negative and below the stack's
		// maximum call count.
		return id >= 0 && id < (int) listener.getMaxCalls();
	}

	Endpoint
	getEndpoint()
	{
		// All calls share the endpoint of the single PjSipStack instance.
		return PjSipStack.getInstance().getEndpoint();
	}
}
