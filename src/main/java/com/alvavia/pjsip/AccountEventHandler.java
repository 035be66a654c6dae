/*
 * Receives the stack's account callbacks for one PjsipProfile and turns them into calls on that
 * profile's listener. Registration and message-waiting results are stored in profile fields before
 * the listener is called, so listener code that reads the profile sees the new values. An incoming
 * call is wrapped in a new PjsipCall bound to the same profile. An instant message is printed to
 * standard output and passed on as its body alone.
 */
package com.alvavia.pjsip;

import java.util.Locale;

import org.pjsip.pjsua2.Account;
import org.pjsip.pjsua2.OnIncomingCallParam;
import org.pjsip.pjsua2.OnInstantMessageParam;
import org.pjsip.pjsua2.OnMwiInfoParam;
import org.pjsip.pjsua2.OnRegStateParam;

class AccountEventHandler extends Account 
{
	final PjsipProfile profile;
	
	AccountEventHandler( PjsipProfile profile )
	{
		super();
		this.profile = profile;
	}
	
	@Override
	public void 
	onIncomingCall( OnIncomingCallParam params ) 
	{
		// Incoming calls get no tag and use the profile's call listener.
		PjsipCall call = new PjsipCall(profile.callListener, profile, params.getCallId(), null );
		
		profile.listener.onIncomingCall(profile, call);
	}
	
	@Override
	public void 
	onInstantMessage( OnInstantMessageParam prm )
	{
		System.out.println("======== Incoming pager ======== ");
		System.out.println("From        : "+prm.getFromUri());
		System.out.println("To          : "+prm.getToUri());
		System.out.println("Contact     : "+prm.getContactUri());
		System.out.println("Mimetype    : "+prm.getContentType());
		System.out.println("Body        : "+prm.getMsgBody());
		profile.listener.onInstantMessage( profile, prm.getMsgBody() );
	}

	@Override
	public void 
	onMwiInfo( OnMwiInfoParam prm )
	{
		// Splits the whole received SIP message into CRLF lines and scans them from the last line
		// upward. Only lines below the last Content-Length header line are parsed, which in
		// practice is the message body.
		String[] lines = prm.getRdata().getWholeMsg().split("(\r\n)");
		for( int i = lines.length - 1; i >=0; --i )
		{
			String[] parts = lines[i].split(": ", 2 );
			if( 2 == parts.length )
			{						
				String lower = parts[0].toLowerCase(Locale.US );
				if( lower.equals("content-length") ) 
				{
					break;
				}
				if( lower.startsWith("messages-waiting"))
				{
					// Only the exact lower-case value yes sets the flag; any other value clears
					// it.
					profile.messagesWaiting = parts[1].equals("yes");
				}
				else if( lower.startsWith("voice-message"))
				{
					// Takes the first space-separated word and splits it on a slash, so a value of
					// 2/8 (0/0) gives voiceNew 2 and voiceOld 8. A number that fails to parse is
					// skipped silently, which can leave voiceNew updated and voiceOld not.
					String[] voiceParts = parts[1].split(" ");
					voiceParts = voiceParts[0].split("/" );
					if( 2 == voiceParts.length )
					{
						try
						{
							profile.voiceNew = Integer.valueOf(voiceParts[0]);
							profile.voiceOld = Integer.valueOf(voiceParts[1]);
						}
						catch (Exception e) 
						{}
					}
				}
			}
		}
		
		// The listener gets the stored values, so a count missing from this notification keeps its
		// earlier value.
		profile.listener.onMwiInfo(
			profile, 
			profile.messagesWaiting, 
			profile.voiceNew, 
			profile.voiceOld );
	}
	
	@Override
	public void 
	onRegState( OnRegStateParam prm )
	{		
		// Stored before the listener runs, so getRegCode already returns the new code inside the
		// callback.
		profile.regCode = prm.getCode().swigValue();
		profile.listener.onRegState( 
				profile, 
				prm.getCode().swigValue(), 
				prm.getReason(), 
				prm.getExpiration() );
	}
}
