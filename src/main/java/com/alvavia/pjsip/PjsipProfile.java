/*
 * Holds one SIP account's settings and current state, and creates the matching pjsua2 account.
 * configure checks and stores the settings, builds an AccountConfig with identity, registrar,
 * proxies, NAT options and credentials, and replaces any earlier stack account with a new
 * AccountEventHandler. That handler writes the registration code and voicemail counts back into
 * this object and forwards events to the profile listener; calls use the second listener. The
 * getters return stored fields, with fallbacks for voicemail and display name.
 */
package com.alvavia.pjsip;

import android.util.Log;

import com.alvavia.sipinterface.SipAccount;
import com.alvavia.sipinterface.SipProfileListener;
import com.alvavia.sipinterface.SipSessionListener;

import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.AuthCredInfo;
import org.pjsip.pjsua2.AuthCredInfoVector;
import org.pjsip.pjsua2.StringVector;
import org.pjsip.pjsua2.pjsip_cred_data_type;

public class PjsipProfile extends SipAccount
{
	String server = "";
	int authType = 0;
	String username = "";
	String password = "";
	String authName = "";
	String voicemail = "";
	String displayName = "";
	String displayExtension = "";
	/**
	 * Last registration status code, written by AccountEventHandler.onRegState.
	 */
	int regCode = 0;
	
	/**
	 * Message-waiting flag, and the new and old voice message counts below it, written by
	 * AccountEventHandler.onMwiInfo.
	 */
	boolean messagesWaiting = false;
	int voiceNew = 0;
	int voiceOld = 0;

	SipProfileListener listener;
	/**
	 * Session listener given to each PjsipCall created for an incoming call.
	 */
	SipSessionListener callListener;
	
	/**
	 * Null until the first configure call that passes the null check; PjsipCall passes it to its
	 * CallEventHandler.
	 */
	AccountEventHandler account;

	
	public 
	PjsipProfile(
		SipProfileListener 	listener, 
		SipSessionListener 	callListener)
	{
		this.listener = listener;
		this.callListener = callListener;
	}
	
	@Override
	public String 
	getVoicemail() 
	{
		// An explicit voicemail wins; otherwise the result is username@server, or empty when either part
		// is empty.
		return 
			voicemail.length() != 0 
				? voicemail 
				: username.length() == 0 || server.length() == 0
					? ""
					: username + "@" + server;
	}	

	@Override
	public void 
	configure(
		String 		server, 
		int 		authType, 
		String 		username,
		String 		password, 
		String 		authName, 
		String 		voicemail, 
		String 		displayName,
		String 		displayExtension, 
		int 		timeout, 
		int 		retryInterval,		
		String[] 	proxies,		
		boolean 	viaRewrite,
		boolean 	contactRewrite,
		boolean 	sdpNatRewrite )
	{
		// A null server, username or password leaves every stored setting and the existing account
		// unchanged.
		if( null == server || null == username || null == password )
		{
			Log.d("PJSipProfile", "server, username, password can not be null");
			return;
		}
		
		this.server = server;
		this.authType = authType;
		this.username = username;
		this.password = password;
		this.authName = authName;
		this.voicemail = voicemail;
		this.displayName = displayName;
		this.displayExtension = displayExtension;
		
		AccountConfig cfg = new AccountConfig();
		
		// Account Uri
		cfg.setIdUri("sip:" + username + "@" + server);
		
		// Registration configs
		cfg.getRegConfig().setRegistrarUri("sip:" + server);
		// The registrar is sip: followed by the server, while the account URI above is
		// sip:username@server. Timeout and retry interval are given in seconds.
		cfg.getRegConfig().setTimeoutSec(timeout);
		cfg.getRegConfig().setRetryIntervalSec(retryInterval);

		// Proxies
		StringVector proxyVec = new StringVector();
		// A null proxies array gives an empty list. Null or empty entries are skipped, and the
		// remaining proxies keep their order.
		for( int i=0; proxies != null && i<proxies.length; i++ )
		{
			if( proxies[i] != null && proxies[i].length() > 0 )
			{
				proxyVec.add(proxies[i]);
			}
		}
		cfg.getSipConfig().setProxies(proxyVec);
		
		// NAT settings
		cfg.getNatConfig().setViaRewriteUse(viaRewrite ? 1 : 0);
		// Each rewrite option is passed to the stack as 1 for true and 0 for false.
		cfg.getNatConfig().setContactRewriteUse(contactRewrite ? 1 : 0);
		cfg.getNatConfig().setSdpNatRewriteUse(sdpNatRewrite ? 1 : 0);
		
		// Credentials
		AuthCredInfoVector creds = cfg.getSipConfig().getAuthCreds();
		creds.clear();
		// authType 0 answers challenges with credentials, 1 is IP authentication.
		if( this.authType == 0 )
		{							
			// Realm * lets this credential answer a challenge from any realm. The login name falls
			// back to the username when authName is null or empty.
			creds.add(	new AuthCredInfo("Digest", 
								"*", 
								(authName != null && authName.length() > 0 ) ? authName : username,
								pjsip_cred_data_type.PJSIP_CRED_DATA_PLAIN_PASSWD.swigValue(), 
								password));				
		}
		// A new stack account is made on every configure, after the earlier one is deleted. A
		// failed create is only logged, and the handler is still kept in account.
		releaseAccount();
		account = new AccountEventHandler(this);
		try 
		{
			account.create(cfg);
		} 
		catch (Exception e) 
		{
			Log.d("PJSipProfile", e.toString());
		}
	}

	@Override
	public String 
	getDisplayName() 
	{
		// Falls back to the username when no display name is set; an empty username gives an empty
		// result.
		return displayName.length() != 0
				? displayName
				: username.length() == 0
					? ""
					: username;
	}

	@Override
	public String getServer() 
	{
		return server;
	}

	@Override
	public int getAuthType() 
	{
		return authType;
	}

	@Override
	public String getUsername() 
	{
		return username;
	}

	@Override
	public String getPassword() 
	{
		return password;
	}

	@Override
	public String getAuthName() 
	{
		return authName;
	}

	@Override
	public String getDisplayExtension() 
	{
		return displayExtension;
	}

	@Override
	public int getRegCode() 
	{
		return regCode;
	}

	@Override
	public boolean isMessagesWaiting() 
	{
		return messagesWaiting;
	}

	@Override
	public int getVoiceNew() 
	{
		return voiceNew;
	}

	@Override
	public int getVoiceOld() 
	{
		return voiceOld;
	}

	public void 
	releaseAccount()
	{
		// Deletes the stack account but leaves the field pointing at the deleted handler;
		// configure assigns a new handler right after calling this.
		if( account != null )
			account.delete();
	}
	
	/**
	 * Returns null until configure first gets past its null check.
	 */
	public AccountEventHandler getAccount() 
	{
		return account;
	}
}
