/*
 * Keeps an in-memory list of SIP accounts and a default index, mirrored in the "sip" shared
 * preferences under keys that end with each account's position. The constructor loads the list.
 * Callers change it with updateAccount, addAccount, removeAccount, removeAccountsByType or
 * setDefaultIndex, and must then call save, which rewrites the count, the default and every
 * account from position 0. Positions are list indices, so a removal shifts later accounts down and
 * changes what any kept index refers to. The config version is a separate string kept in the same
 * file.
 */
package com.alvavia.sipservice.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.alvavia.sipservice.R;

import java.util.ArrayList;

public class SipAccountStore
{
	public final static int[] accountTypeLabels =
	{
		R.string.sa_type_manual,
		R.string.sa_type_unifi,
		R.string.sa_type_test,
	};
	
	public SipAccountStore(Context context)
	{
		load(context);
	}

	public static String getConfigVersion(Context context)
	{
		// Returns null when no version has been stored.
		return getPreferences(context).getString("cfgversion", null);
	}
	
	public static void setConfigVersion(Context context, String version)
	{
		getPreferences(context).edit().putString("cfgversion", version).commit();
	}
	
	static SharedPreferences getPreferences(Context context)
	{
		// MODE_MULTI_PROCESS lets a new getSharedPreferences call pick up changes that another
		// process wrote.
		return context.getSharedPreferences("sip", Context.MODE_MULTI_PROCESS);
	}
	
	public int size() { return accounts.size(); }
	/**
	 * A negative or too-large index returns null instead of throwing; callers treat null as no
	 * such account.
	 */
	public SipAccount getAccount(int index) {return index >= 0 && index < accounts.size() ? (SipAccount)accounts.get(index) : null; }

	/**
	 * Missing keys fall back to defaults: type 0, auth 0, timeout 120, retry 60, via and contact
	 * rewrite on, SDP NAT rewrite off. An entry whose server, username and password are all empty
	 * counts as absent and yields null.
	 */
	public SipAccount loadAccount(SharedPreferences prefs, int accountIndex)
	{
		SipAccount account = null;
		int    type = prefs.getInt("sip_account_type_" + accountIndex, 0);
		String server = prefs.getString("sip_server_" + accountIndex, "");
		int    auth = prefs.getInt("sip_auth_" + accountIndex, 0);
		String username = prefs.getString("sip_username_" + accountIndex, "");
		String password = prefs.getString("sip_password_" + accountIndex, "");
		String authName = prefs.getString("sip_authname_" + accountIndex, "");
		String displayName = prefs.getString("sip_display_name_" + accountIndex, "");
		String displayExtension = prefs.getString("sip_display_extension_" + accountIndex, "");
		String voicemailExt = prefs.getString("sip_voicemail_" + accountIndex, "");
		int	   timeout = prefs.getInt("sip_timeout_" + accountIndex, 120);
		int retryInterval = prefs.getInt("sip_retry_interval_" + accountIndex, 60);
		String proxy0   = prefs.getString("sip_proxy0_" + accountIndex, "");
		boolean viaRewrite = prefs.getBoolean("sip_via_rw_" + accountIndex, true);
		boolean contactRewrite = prefs.getBoolean("sip_contact_rw_" + accountIndex, true);
		boolean sdpNatRewrite = prefs.getBoolean("sip_sdp_nat_rw_" + accountIndex, false);

		if (server.length() != 0 || username.length() != 0 || password.length() != 0)
		{
			account = new SipAccount();
			account.type			= type;
			account.server			= server;
			account.auth			= auth;
			account.username		= username;
			account.password		= password;
			account.authname		= authName;
			account.displayName		= displayName;
			account.displayExtension= displayExtension;
			account.voicemail		= voicemailExt;
			account.timeout			= timeout;
			account.retryInterval	= retryInterval;
			// Only one proxy is stored, so a loaded account always has a one-entry array, which
			// may hold an empty string.
			account.proxies			= new String[1];
			account.proxies[0]		= proxy0;
			account.viaRewrite		= viaRewrite;
			account.contactRewrite  = contactRewrite;
			account.sdpNatRewrite	= sdpNatRewrite;
		}
		return account;
	}
	
	public void updateAccount( int accountIndex, 
							   		   int type,
									   String hostAndPort, int auth, 
									   String username, String password, String authName,
									   String displayName, String displayExtension,
									   String voicemailExtension, int timeout, int retryInterval,
									   String[] proxies,
									   boolean allowViaRewrite,
									   boolean allowContactRewrite,
									   boolean allowSdpNatRewrite)
	{
		// A non-zero type first removes matching accounts, which can shift or remove the one at
		// accountIndex before the lookup below. For example, updating index 2 with type 1 while
		// index 0 has type 1 edits the account that was at index 3, or appends a new one if there
		// is none.
		if (type != 0) removeAccountsByType(type);
		SipAccount account = getAccount(accountIndex);
		if (account == null)
		{
			account = new SipAccount();
			accounts.add(account);
		}

		account.type             = type;
		account.server           = hostAndPort;
		account.auth             = auth;
		account.username         = username;
		account.password         = password;
		account.authname         = authName;
		account.displayName      = displayName;
		account.displayExtension = displayExtension;
		account.voicemail        = voicemailExtension;
		account.timeout          = timeout;
		account.retryInterval    = retryInterval;
		// The caller's array is stored by reference, not copied.
		account.proxies          = proxies;
		account.viaRewrite       = allowViaRewrite;
		account.contactRewrite   = allowContactRewrite;
		account.sdpNatRewrite    = allowSdpNatRewrite;
	}
	
	public void addAccount( int type,
			                String hostAndPort, int auth, 
			                String username, String password, String authName,
					        String displayName, String displayExtension,
					        String voicemailExtension, int timeout, int retryInterval,
					        String[] proxies,
					        boolean allowViaRewrite,
					        boolean allowContactRewrite,
					        boolean allowSdpNatRewrite )
	{
		// Always appends: nothing is removed by type and duplicates are not checked.
		SipAccount account = new SipAccount();
		accounts.add(account);
		account.type             = type;
		account.server           = hostAndPort;
		account.auth             = auth;
		account.username         = username;
		account.password         = password;
		account.authname         = authName;
		account.displayName      = displayName;
		account.displayExtension = displayExtension;
		account.voicemail        = voicemailExtension;
		account.timeout          = timeout;
		account.retryInterval    = retryInterval;
		account.proxies          = proxies;
		account.viaRewrite       = allowViaRewrite;
		account.contactRewrite   = allowContactRewrite;
		account.sdpNatRewrite    = allowSdpNatRewrite;
	}
	
	public int getDefaultIndex()
	{
		// An out-of-range default is reset to 0 and stored, so a default of 3 with two accounts
		// becomes 0. With an empty list it also returns 0, which is not a valid position.
		if (defaultIndex < 0 || accounts.size() <= defaultIndex)
		{
			defaultIndex = 0;
		}
		return defaultIndex;
	}
	
	public void removeAccount(int accountIndex)
	{
		// Out-of-range indices are ignored without error.
		if (accountIndex >=0 && accountIndex < accounts.size())
		{
			accounts.remove(accountIndex);
		}	    	            
	}

	public void load(Context context)
	{
		SharedPreferences settingsPrefs = getPreferences(context);
		// Cleared first so a reload replaces the list instead of appending to it.
		accounts.clear();
		
		defaultIndex = settingsPrefs.getInt("sip_account_default", 0);
		int accountCount = settingsPrefs.getInt("sip_account_count", 0);
		// Skipped entries make in-memory positions differ from the stored suffixes: with a count
		// of 3 and slot 1 empty, stored slot 2 becomes index 1, while the loaded default keeps its
		// old number.
		for (int accountIndex=0; accountIndex<accountCount;++accountIndex)
		{
			SipAccount account = loadAccount(settingsPrefs, accountIndex);
			if (account != null)
			{
				accounts.add(account);
			}
		}

	}

	public void setDefaultIndex(final int newValue)
	{
		// No range check here; getDefaultIndex clamps the value when read, but save writes it as
		// it is.
		defaultIndex = newValue;
	}
	
	/**
	 * Keys for slots beyond the new count stay in the file but are never read, because load stops
	 * at the stored count; commit writes synchronously.
	 */
	public void save(Context context)
	{
		SharedPreferences.Editor settingsEditor = getPreferences(context).edit();
		settingsEditor.putInt("sip_account_count", accounts.size());
		settingsEditor.putInt("sip_account_default", defaultIndex);
		
		for (int i=0; i < accounts.size(); ++i)
		{
			SipAccount account = (SipAccount)accounts.get(i);

			settingsEditor.putInt("sip_account_type_" + i, account.type);
			settingsEditor.putString("sip_server_" + i, account.server);
			settingsEditor.putInt("sip_auth_" + i, account.auth);
			settingsEditor.putString("sip_username_" + i, account.username);
			settingsEditor.putString("sip_password_" + i, account.password);
			settingsEditor.putString("sip_authname_" + i, account.authname);
			settingsEditor.putString("sip_display_name_" + i, account.displayName);
			settingsEditor.putString("sip_display_extension_" + i, account.displayExtension);
			settingsEditor.putString("sip_voicemail_" + i, account.voicemail);
			settingsEditor.putInt("sip_timeout_" + i, account.timeout);
			settingsEditor.putInt("sip_retry_interval_" + i, account.retryInterval);
			// Only the first proxy is written; a null or empty array writes an empty string.
			settingsEditor.putString("sip_proxy0_" + i, account.proxies != null && account.proxies.length != 0 ? account.proxies[0] : "");
			settingsEditor.putBoolean("sip_via_rw_" + i, account.viaRewrite);
			settingsEditor.putBoolean("sip_contact_rw_" + i, account.contactRewrite);
			settingsEditor.putBoolean("sip_sdp_nat_rw_" + i, account.sdpNatRewrite);
		}
		settingsEditor.commit();
	}

	public void removeAccountsByType(final int type)
	{
		if (type >= 0)
		{
			// Walks backwards so a removal does not shift entries that are still to be checked; a
			// negative type removes nothing.
			for (int i=accounts.size()-1; i>=0;--i)
			{
				// a type of 3 or higher removes every account
				if (((SipAccount)accounts.get(i)).type == type || type>=3)
				{
					accounts.remove(i);
				}
			}
		}
	}
	
	/**
	 * Raw list of SipAccount objects, so each read needs a cast.
	 */
	final ArrayList accounts = new ArrayList();
	int defaultIndex = 0;
}
