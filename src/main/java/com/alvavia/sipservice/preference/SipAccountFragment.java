/*
 * Shows one SIP account as an editable preference form, found in SipAccountStore by the index in
 * the fragment arguments. onCreate creates a SipManager and a store loaded from shared
 * preferences, binds the preference fields, fills them from the stored account and attaches
 * listeners. The small listener classes call back into this fragment to save, delete, set the
 * default or refresh summaries. saveAccount, deleteAccount and setAsDefaultAccount each write the
 * whole store back and then call reloadProfiles2 on the engine. onDestroy unbinds the SipManager
 * that onCreate created.
 */
package com.alvavia.sipservice.preference;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.alvavia.sipinterface.SipManager;
import com.alvavia.sipservice.R;

public class SipAccountFragment extends  PreferenceFragment
{
	SipManager sipEngine;
	SipAccountStore accountStore;
	/**
	 * Position in the store's list. A negative value means there is no existing account: the menu
	 * is not shown, delete and set-default do nothing, and a save appends a new account.
	 */
	int accountIndex;
	
	EditTextPreference serverPref;
	CheckBoxPreference authIpPref;
	EditTextPreference usernamePref;
	EditTextPreference passwordPref;
	EditTextPreference authNamePref;
	EditTextPreference displayNamePref;
	EditTextPreference displayExtensionPref;
	EditTextPreference voicemailPref;
	EditTextPreference proxyPref;
	EditTextPreference timeoutPref;
	CheckBoxPreference allowViaRewritePref;
	CheckBoxPreference allowContactRewritePref;
	CheckBoxPreference allowSdpNatRewritePref;

	/**
	 * Static so that SummaryChangeListener can pass the incoming value before it is stored. Null
	 * or empty text shows the empty placeholder, the password key is masked with asterisks, and
	 * any other text is shown as it is.
	 */
	static void setSummaryFor(EditTextPreference pref, final String text)
	{
		if (text == null || text.length() == 0)
		{
			pref.setSummary(R.string.preference_empty);
		}
		else if ("edit_sip_password".equals(pref.getKey()))
		{
			pref.setSummary("********");
		}
		else
		{
			pref.setSummary(text);
		}
	}

	/**
	 * Reads each preference's current text, so it shows values that are already stored. Checkbox
	 * preferences get no text summary.
	 */
	public void updateSummaries()
	{
		setSummaryFor(serverPref, serverPref.getText() );
		setSummaryFor(usernamePref, usernamePref.getText() );
		setSummaryFor(passwordPref, passwordPref.getText() );
		setSummaryFor(authNamePref, authNamePref.getText() );
		setSummaryFor(displayNamePref, displayNamePref.getText() );
		setSummaryFor(displayExtensionPref, displayExtensionPref.getText() );
		setSummaryFor(voicemailPref, voicemailPref.getText() );
		setSummaryFor(proxyPref, proxyPref.getText() );
		setSummaryFor(timeoutPref, timeoutPref.getText() );
	}
	
	/**
	 * With IP authentication checked, the username, password and auth-name fields are disabled.
	 * Their values stay in place, and saveAccount still reads and stores them.
	 */
	void updateFieldsEnabled()
	{
		if (authIpPref.isChecked())
		{
			usernamePref.setEnabled(false);
			passwordPref.setEnabled(false);
			authNamePref.setEnabled(false);
		}
		else
		{
			usernamePref.setEnabled(true);
			passwordPref.setEnabled(true);
			authNamePref.setEnabled(true);
		}
	}
	
	/**
	 * Either removes the account or writes it into the store when anything differs; in both cases
	 * it then saves the whole store and reloads the engine.
	 */
	void saveAccount()
	{
		String server = serverPref.getText();
		int    auth  = authIpPref.isChecked() ? 1 : 0;
		String username = usernamePref.getText();
		String password = passwordPref.getText();
		String authName = authNamePref.getText();
		String displayName = displayNamePref.getText();
		String disExt   = displayExtensionPref.getText();
		String voicemail= voicemailPref.getText();
		String proxy0	= proxyPref.getText();
		int    timeout  = 120;
		boolean viaRewrite = allowViaRewritePref.isChecked();
		boolean contactRewrite = allowContactRewritePref.isChecked();
		boolean sdpNatRewrite = allowSdpNatRewritePref.isChecked();
		
		// If the timeout text is null, empty or not an integer, valueOf throws and the exception
		// is swallowed, so 120 remains; for example "90" gives 90 and "abc" gives 120.
		try {timeout = Integer.valueOf(timeoutPref.getText()).intValue();} catch (Exception e) {};
		
		// Nulls become empty strings, so the equals comparisons below never fail on null and no
		// null value is stored.
		if (server== null) server = "";
		if (username==null) username="";
		if (password==null) password="";
		if (authName==null) authName="";
		if (displayName==null) displayName="";
		if (disExt==null) disExt="";
		if (voicemail==null) voicemail="";
		if (proxy0==null) proxy0=""; 
		
		if (proxy0!=null && proxy0.length() >0 && !proxy0.startsWith("sip:"))
		{
			proxy0 = "sip:" + proxy0;
		}
		
		// An empty server, username and password together count as a cleared account, the same
		// rule loadAccount uses to skip entries. removeAccount ignores a negative index, so
		// clearing a new form adds nothing.
		if (server.length()==0 && username.length()==0 && password.length()==0)
		{
			accountStore.removeAccount(accountIndex);
		}
		else
		{
			SipAccount account  = accountStore.getAccount(accountIndex);
			// The account is rewritten only when it is missing or some field differs, including a
			// proxy array that does not hold exactly one entry. Type and retry interval are not
			// compared, so an unchanged account keeps its stored values for them.
			if (account==null || !account.server.equals(server) 
										 || account.auth!=auth 
										 || !account.username.equals(username)
										 || !account.password.equals(password)
										 || !account.authname.equals(authName)
										 || !account.displayName.equals(displayName)
										 || !account.displayExtension.equals(disExt)
										 || !account.voicemail.equals(voicemail)
										 || account.proxies==null 
										 || 1 !=account.proxies.length
										 || !account.proxies[0].equals(proxy0)
										 || timeout != account.timeout
										 || viaRewrite != account.viaRewrite
										 || contactRewrite != account.contactRewrite 
										 || sdpNatRewrite != account.sdpNatRewrite)
			{
				String[] proxies = new String[1];
				proxies[0] = proxy0;
				// Type 0 keeps updateAccount from removing accounts by type; a changed account is
				// stored with type 0 and a retry interval of 60.
				accountStore.updateAccount( accountIndex, 0,
				                            server, auth,
						                    username, password, authName, 
						                    displayName, disExt, voicemail, 
				                            timeout, 60,
				                            proxies, 
				                            viaRewrite, contactRewrite, sdpNatRewrite);
			}
		}
		// Runs even when nothing changed and rewrites every account from the in-memory list.
		accountStore.save(getActivity());
		
		sipEngine.reloadProfiles2();
	}

	/**
	 * Acts only on an existing index. Later accounts shift down one position and defaultIndex is
	 * not adjusted; if it now points past the end, getDefaultIndex falls back to 0.
	 */
	void deleteAccount()
	{
		if (accountIndex >= 0)
		{
			accountStore.removeAccount(accountIndex);
			accountStore.save(getActivity());
			sipEngine.reloadProfiles2();
			getActivity().finish();
		}
	}
	
	/**
	 * The stored default is a list position, so a later removal in front of this account makes it
	 * refer to a different account.
	 */
	void setAsDefaultAccount()
	{
		if (accountIndex >= 0)
		{
			accountStore.setDefaultIndex(accountIndex);
			accountStore.save(getActivity());
			sipEngine.reloadProfiles2();
			getActivity().finish();
		}		
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		Bundle arguments = getArguments();
		// The fragment must be created with an arguments bundle; without the key, -1 is used.
		accountIndex = arguments.getInt("sip_account_index", -1);
		
		// Each fragment instance has its own manager and its own snapshot of the store. The
		// manager is assigned before any early return, so onDestroy can always unbind it.
		sipEngine = new SipManager(getActivity(), null);
		accountStore = new SipAccountStore(getActivity());

		setHasOptionsMenu(true);
        // The preferences must be inflated before the findPreference calls below can return them.
        addPreferencesFromResource(R.xml.preference_sip_account);
   
       	PreferenceManager.getDefaultSharedPreferences(getActivity())
          		         .registerOnSharedPreferenceChangeListener(new PrefsChangeListener(this));
       	
		final SummaryChangeListener summaryChangeListener = new SummaryChangeListener(this);
		
		{
		     serverPref = (EditTextPreference)findPreference("edit_sip_server");
		     authIpPref = (CheckBoxPreference)findPreference("check_sip_auth_ip");
			 usernamePref = (EditTextPreference)findPreference("edit_sip_username");
			 passwordPref = (EditTextPreference)findPreference("edit_sip_password");
			 authNamePref = (EditTextPreference)findPreference("edit_sip_authname");
			 displayNamePref = (EditTextPreference)findPreference("edit_sip_display_name");
			 displayExtensionPref = (EditTextPreference)findPreference("edit_sip_display_extension");
		     voicemailPref = (EditTextPreference)findPreference("edit_sip_voicemail");
		     proxyPref = (EditTextPreference)findPreference("edit_sip_proxy0");
		     timeoutPref = (EditTextPreference)findPreference("edit_sip_timeout");
		     allowViaRewritePref = (CheckBoxPreference)findPreference("check_sip_allow_via_rewrite");
		     allowContactRewritePref = (CheckBoxPreference)findPreference("check_sip_allow_contact_rewrite");
		     allowSdpNatRewritePref = (CheckBoxPreference)findPreference("check_sip_allow_sdp_nat_rewrite");
		}
		
		if (accountIndex >= 0)
		{
			SipAccount account = accountStore.getAccount(accountIndex);
			// An index past the end of the store removes this fragment and returns before any
			// listener is attached or summary is set.
			if (null == account)
			{
			   //account does not exist, remove this fragment
			   getActivity().getFragmentManager().beginTransaction().remove(this).commit();
			   return;
			}
			else
			{
			   serverPref.setText(account.server);
			   // An auth value of 1 maps to the checked IP-authentication box; updateFieldsEnabled
			   // runs right after it so the credential fields match the box.
			   authIpPref.setChecked(1 ==  account.auth);
			   updateFieldsEnabled();
			   usernamePref.setText(account.username);
			   passwordPref.setText(account.password);
			   authNamePref.setText(account.authname);
			   displayNamePref.setText(account.displayName);
			   displayExtensionPref.setText(account.displayExtension);
			   voicemailPref.setText(account.voicemail);
			   // Only the first proxy is shown; a null or empty array shows an empty field.
			   proxyPref.setText(account.proxies!= null && account.proxies.length != 0 ? account.proxies[0] : "");
			   timeoutPref.setText(String.valueOf(account.timeout));
			   allowViaRewritePref.setChecked(account.viaRewrite);
			   allowContactRewritePref.setChecked(account.contactRewrite);
			   allowSdpNatRewritePref.setChecked(account.sdpNatRewrite);
			}
		}
		
		authIpPref.setOnPreferenceClickListener(new EnableToggleClickListener(this));
		// Only the text fields get the summary listener, because setSummaryFor casts to
		// EditTextPreference.
		serverPref.setOnPreferenceChangeListener(summaryChangeListener);
		usernamePref.setOnPreferenceChangeListener(summaryChangeListener);
		passwordPref.setOnPreferenceChangeListener(summaryChangeListener);
		authNamePref.setOnPreferenceChangeListener(summaryChangeListener);
		displayNamePref.setOnPreferenceChangeListener(summaryChangeListener);
		displayExtensionPref.setOnPreferenceChangeListener(summaryChangeListener);
		voicemailPref.setOnPreferenceChangeListener(summaryChangeListener);
		proxyPref.setOnPreferenceChangeListener(summaryChangeListener);
		timeoutPref.setOnPreferenceChangeListener(summaryChangeListener);
	
		// Runs once at the end so the summaries match the loaded values, or the values as inflated
		// for a new account.
		updateSummaries();
	}

	@Override
	public void onCreateOptionsMenu(final Menu menu, final MenuInflater menuInflater)
	{
		// The set-default and delete menu is offered only for an existing account.
		if (accountIndex >= 0)menuInflater.inflate(R.menu.preference_sip_account, menu);
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		// Inflated with a null root, so the layout parameters of the XML root are not applied; the
		// layout must contain both buttons or the casts below yield null.
		ViewGroup mainView = (ViewGroup)inflater.inflate(R.layout.preference_sip_account, null);
		
		final Button cancelButton = (Button)mainView.findViewById(R.id.button_cancel);
		final Button okButton = (Button)mainView.findViewById(R.id.button_ok);
		cancelButton.setOnClickListener(new CancelClickListener(this));
		okButton.setOnClickListener(new OkClickListener(this));
		return mainView;
	}
	
	@Override
	public void onDestroy() 
	{
		sipEngine.unbindService();	

		super.onDestroy();
	}
	
	@Override
	public boolean onOptionsItemSelected(final MenuItem item)
	{
		int id = item.getItemId();
		switch (id)
		{
		   case R.id.item_set_default_sip_account:
			{
				// Both actions ask for confirmation first; the negative button has no listener, so
				// cancelling only closes the dialog.
				final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setMessage(R.string.dialog_message_confirm_set_default_sip_account);
				builder.setPositiveButton(android.R.string.ok, new SetDefaultClickListener(this));
				builder.setNegativeButton(android.R.string.cancel, null);
				builder.show();		   
			}
			break;
		
		   case R.id.item_delete_sip_account:
			{
				final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setMessage(R.string.dialog_message_confirm_delete_sip_account);
				builder.setPositiveButton(android.R.string.ok, new DeleteClickListener(this));
				builder.setNegativeButton(android.R.string.cancel, null);
				builder.show();
			}
			break;
						 		
			default:
			   // Unhandled items go to the superclass; handled ones return true below.
			   return super.onOptionsItemSelected(item);
		}			
		return true;
	}
	
}
