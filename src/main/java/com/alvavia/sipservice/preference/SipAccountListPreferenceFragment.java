/*
 * Lists the stored SIP accounts as preference rows followed by an add-account entry, each row
 * showing the last registration code known for it. Codes live in registrationResults keyed by
 * user@domain and are filled in by the service listeners. refreshAccounts rebuilds the whole
 * category from the account store on create, on resume and whenever a result arrives. The rows and
 * the add entry open the editor through openAccountEditor.
 */
package com.alvavia.sipservice.preference;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;

import com.alvavia.sipinterface.SipCallback;
import com.alvavia.sipinterface.SipCallbackInterface;
import com.alvavia.sipinterface.SipConnectionListener;
import com.alvavia.sipinterface.SipManager;
import com.alvavia.sipservice.R;

import java.util.HashMap;

public class SipAccountListPreferenceFragment extends PreferenceFragment {

    SipManager sipManager;
    SipAccountStore accountStore;
    SipConnectionListener listener = new SipAccountServiceListener(this);
    SipCallback accountListener = new SipAccountEventListener(this);

    /**
     * Maps a user@domain key to an Integer status code; no entry is ever removed, so keys of
     * deleted accounts remain.
     */
    HashMap registrationResults = new HashMap();

    static String accountKey(SipCallbackInterface account) {
        String key = "";
        try {
            // A RemoteException yields an empty key instead of propagating.
            key = (account == null) ? "" : (account.getUserName() + "@" + account.getDomain());
        } catch (RemoteException ex) {
            // ignore
        }
        return key;
    }

    /**
     * Launches the settings activity showing only SipAccountFragment, with the index passed in
     * sip_account_index; -1 is the value the add entry passes.
     */
    static void openAccountEditor(Context context, int index) {
        Bundle args = new Bundle();
        args.putInt("sip_account_index", index);
        Intent intent = new Intent(context, SettingsActivity.class);
        intent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, SipAccountFragment.class.getName());
        intent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT_ARGUMENTS, args);
        intent.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
        context.startActivity(intent);
    }

    String getTypeLabel(int type) {
        // An out-of-range type gives an empty label, so the title begins directly with the user
        // name.
        return (type < 0 || type >= SipAccountStore.accountTypeLabels.length) ? "" :
                getActivity().getString(SipAccountStore.accountTypeLabels[type]);
    }

    void refreshAccounts() {
        // addAccount is fetched before removeAll, so the same object can be put back after the
        // account rows.
        PreferenceCategory category = (PreferenceCategory) findPreference("category_sip_account");
        Preference addAccount = findPreference("add_sip_account");
        category.removeAll();
        // keep order as added
        category.setOrderingAsAdded(true);

        // add accounts first
        accountStore.load(getActivity());
        int count = accountStore.size();
        for (int i = 0; i < count; ++i) {
            SipAccount account = accountStore.getAccount(i);
            category.addPreference(new SipAccountPreference(this, getActivity(), i, account));
        }
        // re-add the add-account entry at the end; it keeps the order it was first added with
        // unless that is cleared
        if (addAccount != null) {
            addAccount.setOrder(Preference.DEFAULT_ORDER);
            category.addPreference(addAccount);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sipManager = new SipManager(getActivity(), listener);
        accountStore = new SipAccountStore(getActivity());
        addPreferencesFromResource(R.xml.preference_sip_account_list);
        findPreference("add_sip_account").setOnPreferenceClickListener(new AddAccountClickListener(this));
        refreshAccounts();
    }

    @Override
    public void onDestroy() {
        sipManager.unregisterListener2(accountListener);
        sipManager.unbindService();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshAccounts();
    }

}
