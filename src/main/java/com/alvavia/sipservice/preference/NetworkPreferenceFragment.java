/*
 * Edits and saves network settings for SIP: DNS SRV lookup, name servers, STUN servers, TLS
 * protocol and TLS server verification. onCreate binds a SipManager and finds the preference
 * widgets. onResume loads values from a PreferenceStore into the widgets and keeps a copy of the
 * same values in fields. onPause compares the widgets against that copy and, only if something
 * differs, writes every value back to the store, pushes name servers to the SipManager when DNS
 * SRV is on, and asks it to reload profiles. onDestroy unbinds the manager.
 */
package com.alvavia.sipservice.preference;

import android.content.Context;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.text.TextUtils;
import android.util.Log;

import com.alvavia.sipinterface.SipConnectionListener;
import com.alvavia.sipinterface.SipManager;
import com.alvavia.sipservice.R;

public class NetworkPreferenceFragment extends PreferenceFragment {
    Context context;
    PreferenceStore preferenceStore;
    SipManager sipServiceController;
    CheckBoxPreference dnsEnableCheckBox;
    EditTextPreference nameServersPref, stunServersPref;
    PreferenceCategory category;
    ListPreference tlsProtocolPref;
    CheckBoxPreference tlsVerifyPref;

    /**
     * Values loaded at the end of onResume; hasChanges compares the widgets against these to
     * decide whether onPause writes anything.
     */
    String nameServers;
    String stunServers;
    String tlsProtocol;
    boolean tlsVerify;
    boolean dnsEnabled;

    SipConnectionListener serviceListener = new ServiceCallbackHandler(this);
    Preference.OnPreferenceChangeListener changeListener = new PreferenceChangeHandler(this);

    /**
     * Setting the value first lets getEntry return the display label for it, so the summary shows
     * the label rather than the raw value; if proto matches no entry value, getEntry yields null
     * and the summary is left empty.
     */
    void updateTlsProtocol(String proto) {
        tlsProtocolPref.setValue(proto);
        tlsProtocolPref.setSummary(tlsProtocolPref.getEntry());
    }

    /**
     * True if any of the five widgets differs from the loaded values; TextUtils.equals treats two
     * nulls as equal, so a text that was never set does not count as a change.
     */
    boolean hasChanges() {
        return dnsEnabled != dnsEnableCheckBox.isChecked() ||
                !TextUtils.equals(nameServers, nameServersPref.getText()) ||
                !TextUtils.equals(stunServers, stunServersPref.getText()) ||
                !TextUtils.equals(tlsProtocol, tlsProtocolPref.getValue()) ||
                tlsVerify != tlsVerifyPref.isChecked()
                ;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound with serviceListener here; unbindService in onDestroy releases it.
        sipServiceController = new SipManager(getActivity(), serviceListener);
        addPreferencesFromResource(R.xml.preference_network);

        // Each key must exist in R.xml.preference_network, otherwise findPreference returns null
        // and the listener calls below throw.
        category = (PreferenceCategory) findPreference("transport");
        dnsEnableCheckBox = (CheckBoxPreference) findPreference("dns_srv_enable");
        nameServersPref = (EditTextPreference) findPreference("name_servers");
        stunServersPref = (EditTextPreference) findPreference("stun_servers");
        nameServersPref.setOnPreferenceChangeListener(changeListener);
        stunServersPref.setOnPreferenceChangeListener(changeListener);
        // hide name servers
        category.removePreference(nameServersPref);

        tlsProtocolPref = (ListPreference) findPreference("tls_ssl_sock_protocol");
        tlsVerifyPref = (CheckBoxPreference) findPreference("tls_verify_server");
        // Only these three widgets get changeListener; the DNS SRV and TLS verify checkboxes do
        // not.
        tlsProtocolPref.setOnPreferenceChangeListener(changeListener);
    }

    @Override
    public void onDestroy() {
        sipServiceController.unbindService();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // When every widget still matches what onResume loaded, nothing is stored and
        // reloadProfiles2 is not called.
        if (hasChanges()) {
            preferenceStore.setDnsSrvEnabled(context, dnsEnableCheckBox.isChecked());
            preferenceStore.setNameServers(context, nameServersPref.getText());
            // Read back after the write above, so it reflects the box just saved: unchecking DNS
            // SRV stores false here and skips pushing name servers to the service.
            if (preferenceStore.isDnsSrvEnabled(context)) {
                String[] nameServers = preferenceStore.getNameServerArray(context);
                sipServiceController.setNameServers(nameServers);
            }
            preferenceStore.setStunServers(context, stunServersPref.getText());
            preferenceStore.setTlsProtocol(context, tlsProtocolPref.getValue());
            preferenceStore.setTlsVerifyServer(context, tlsVerifyPref.isChecked());
            // Runs after every setting is stored, so the reload sees the whole new set.
            sipServiceController.reloadProfiles2();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // context and preferenceStore are first assigned here, so onPause relies on onResume
        // having run; the store is built once and reused on later resumes.
        context = getPreferenceScreen().getContext();
        if (context == null) {
            Log.d("NetworkPreferenceFragment", "onResume: context is null " + this);
        }

        if (preferenceStore == null) {
            preferenceStore = new PreferenceStore(context);
        }
        Log.d("NetworkPreferenceFragment", "onResume: NameServers: " + preferenceStore.getNameServers(context));
        Log.d("NetworkPreferenceFragment", "onResume: StunServers: " + preferenceStore.getStunServers(context));
        // The widgets are filled from the store and the same stored values are then kept in fields
        // below, so hasChanges starts out false after each resume.
        dnsEnableCheckBox.setChecked(
                preferenceStore.isDnsSrvEnabled(context));
        nameServersPref.setText(preferenceStore.getNameServers(context));
        stunServersPref.setText(preferenceStore.getStunServers(context));
        nameServersPref.setSummary(preferenceStore.getNameServers(context));
        stunServersPref.setSummary(preferenceStore.getStunServers(context));
        updateTlsProtocol(preferenceStore.getTlsProtocol(context));
        tlsVerifyPref.setChecked(preferenceStore.isTlsVerifyServer(context));

        dnsEnabled = preferenceStore.isDnsSrvEnabled(context);
        nameServers = preferenceStore.getNameServers(context);
        stunServers = preferenceStore.getStunServers(context);
        tlsProtocol = preferenceStore.getTlsProtocol(context);
        tlsVerify = preferenceStore.isTlsVerifyServer(context);
    }
}
