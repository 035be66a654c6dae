/*
 * Drives the settings screens the way a user would and checks both the stored settings and the
 * running service's reaction. startWithAccounts saves two accounts on pbx.test, users 100 and 101,
 * starts the service and binds a client. Each open call builds a fresh SettingsActivity, either
 * from the launcher intent with a tap on a header or from an editor intent captured earlier from
 * the account list, and keeps it in screen. tap, type and pick find preference rows by key and
 * work their dialogs. Account edits take effect on OK, while the codec, developer and network
 * tests pause the screen before reading what was stored.
 */
package com.alvavia.sipservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alvavia.pjsip.Stacks;
import com.alvavia.sipinterface.ISipService;
import com.alvavia.sipservice.preference.AudioCodecStore;
import com.alvavia.sipservice.preference.DeveloperSettings;
import com.alvavia.sipservice.preference.PreferenceStore;
import com.alvavia.sipservice.preference.SettingsActivity;
import com.alvavia.sipservice.preference.SipAccount;
import com.alvavia.sipservice.preference.SipAccountFragment;
import com.alvavia.sipservice.preference.SipAccountStore;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The settings screens, opened from their headers and driven by clicks. */
public class SettingsScreensTest extends ServiceTestBase {
    /**
     * Replaced by every open, so pause, menu clicks and getNextStartedActivity act on the most
     * recently opened activity.
     */
    ActivityController<SettingsActivity> screen;

    ISipService startWithAccounts() throws Exception {
        SipAccountStore store = new SipAccountStore(app);
        // Two accounts at indices 0 and 1 on the same server, so the tests can edit, default or
        // delete one while the other remains.
        store.addAccount(0, "pbx.test", 0, "100", "secret", "", "", "", "voicemail", 120, 60, null, true, true, false);
        store.addAccount(1, "pbx.test", 0, "101", "secret", "", "", "", "voicemail", 120, 60, null, true, true, false);
        store.save(app);
        startService();
        return bind();
    }

    /** SettingsActivity opened from the launcher with its headers, and a tap on the header with that title. */
    Fragment open(String header) {
        // setup runs the activity through create, start, resume and visible, so its header list is
        // laid out before the loop reads it.
        screen = Robolectric.buildActivity(SettingsActivity.class, launchIntent()).setup();
        ListView headers = screen.get().getListView();
        // Every header whose title matches is clicked; the loop does not stop at the first.
        for (int i = 0; i < headers.getAdapter().getCount(); i++) {
            PreferenceActivity.Header h = (PreferenceActivity.Header) headers.getAdapter().getItem(i);
            // String.valueOf keeps a header without a title from throwing; it then compares as the
            // text null.
            if (header.equals(String.valueOf(h.getTitle(screen.get().getResources())))) {
                shadowOf(headers).performItemClick(i);
            }
        }
        idle();
        // Takes the first fragment in the manager as the one the header opened.
        return screen.get().getFragmentManager().getFragments().get(0);
    }

    Intent launchIntent() {
        // The test below asserts that this launcher intent resolves to SettingsActivity.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** SettingsActivity started with EXTRA_SHOW_FRAGMENT, as the account list opens the editor. */
    Fragment open(Intent intent) {
        screen = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        idle();
        return screen.get().getFragmentManager().getFragments().get(0);
    }

    static ListView list(Fragment fragment) {
        // Both preference screens and the codec screen expose their rows under android.R.id.list,
        // so one lookup serves all of them.
        return (ListView) fragment.getView().findViewById(android.R.id.list);
    }

    /** Taps the row of the preference with that key. */
    static void tap(PreferenceFragment fragment, String key) {
        ListAdapter rows = list(fragment).getAdapter();
        // Positions count every adapter item, so a row's position is not its account or preference
        // index; a missing key ends the search with an AssertionError naming it.
        for (int i = 0; i < rows.getCount(); i++) {
            if (key.equals(((Preference) rows.getItem(i)).getKey())) {
                shadowOf(list(fragment)).performItemClick(i);
                return;
            }
        }
        throw new AssertionError("no row " + key);
    }

    /** Taps a text preference's row, types the text into its dialog and presses OK. */
    static void type(PreferenceFragment fragment, String key, String text) {
        tap(fragment, key);
        ((EditTextPreference) fragment.findPreference(key)).getEditText().setText(text);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Taps a list preference's row and picks the entry at that position. */
    static void pick(PreferenceFragment fragment, String key, int position) {
        tap(fragment, key);
        // The newest dialog is the one the tap opened for this preference.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog.getListView()).performItemClick(position);
        // The pick posts the dialog's dismissal to its window, which is not attached here.
        dialog.dismiss();
        idle();
    }

    @Test
    public void accountListShowsTypeDefaultAndRegistrationAndOpensTheEditor() throws Exception {
        startWithAccounts();
        assertEquals(SettingsActivity.class.getName(), launchIntent().getComponent().getClassName());
        PreferenceFragment accounts = (PreferenceFragment) open("SIP accounts");
        ListAdapter rows = list(accounts).getAdapter();
        // Position 0 comes before the first account, so account 0 is at row 1, account 1 at row 2
        // and the add row at 3.
        Preference first = (Preference) rows.getItem(1);
        assertEquals("Manual: 100@pbx.test (default)", first.getTitle());
        assertEquals("Registered", first.getSummary());
        assertEquals("Provisioned: 101@pbx.test", ((Preference) rows.getItem(2)).getTitle());
        assertEquals("add_sip_account", ((Preference) rows.getItem(3)).getKey());

        // Row 2 opens the editor with sip_account_index 1, one less than the row; the add row
        // passes -1 instead of an index.
        shadowOf(list(accounts)).performItemClick(2);
        Intent edit = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(SipAccountFragment.class.getName(), edit.getStringExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT));
        assertEquals(1, edit.getBundleExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT_ARGUMENTS).getInt("sip_account_index"));
        tap(accounts, "add_sip_account");
        Intent add = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(-1, add.getBundleExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT_ARGUMENTS).getInt("sip_account_index"));
    }

    /**
     * Opens the account list and returns the editor intent its row tap starts; row 1 edits account
     * 0 and row 2 account 1.
     */
    Intent editorIntentFromList(int row) {
        PreferenceFragment accounts = (PreferenceFragment) open("SIP accounts");
        shadowOf(list(accounts)).performItemClick(row);
        return shadowOf(screen.get()).getNextStartedActivity();
    }

    @Test
    public void accountEditorSavesEditsSetsDefaultAndDeletes() throws Exception {
        ISipService client = startWithAccounts();
        // Both intents are captured up front because each open replaces screen, and the tests
        // reopen the editor with them several times.
        Intent editFirst = editorIntentFromList(1);
        Intent editSecond = editorIntentFromList(2);

        PreferenceFragment editor = (PreferenceFragment) open(editFirst);
        // A stored password shows only as stars, and an unset field as "(not set)".
        assertEquals("********", editor.findPreference("edit_sip_password").getSummary());
        assertEquals("(not set)", editor.findPreference("edit_sip_authname").getSummary());
        type(editor, "edit_sip_display_extension", "Desk");
        assertEquals("Desk", editor.findPreference("edit_sip_display_extension").getSummary());
        // Saved as "sip:proxy.test", so the editor adds the scheme to a bare host.
        type(editor, "edit_sip_proxy0", "proxy.test");
        editor.getView().findViewById(R.id.button_ok).performClick();
        idle();
        SipAccount saved = new SipAccountStore(app).getAccount(0);
        assertEquals("Desk", saved.displayExtension);
        assertEquals("sip:proxy.test", saved.proxies[0]);
        // The running service reports the new display extension for session 0, so OK pushes the
        // edit to it as well as to the store.
        assertEquals("Desk", client.getSession(0).getContact());
        assertTrue(screen.get().isFinishing());

        // The password dialog shows the password when its box is ticked.
        editor = (PreferenceFragment) open(editFirst);
        tap(editor, "edit_sip_password");
        EditTextPreference password = (EditTextPreference) editor.findPreference("edit_sip_password");
        // getRootView climbs from the dialog's text field to its whole view, where findText can
        // search for the checkbox by its label.
        View passwordDialog = ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.edit).getRootView();
        CheckBox show = (CheckBox) findText(passwordDialog, "Show password");
        show.performClick();
        // Masking with TYPE_MASK_VARIATION keeps only the variation bits, so the check ignores the
        // input class; a second click restores the hidden variation.
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getEditText().getInputType() & InputType.TYPE_MASK_VARIATION);
        show.performClick();
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getEditText().getInputType() & InputType.TYPE_MASK_VARIATION);
        // The dialog is closed first; Cancel then finishes the screen without saving.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        editor.getView().findViewById(R.id.button_cancel).performClick();
        assertTrue(screen.get().isFinishing());

        open(editSecond);
        shadowOf(screen.get()).clickMenuItem(R.id.item_set_default_sip_account);
        // Setting the default and deleting each ask for confirmation, so the positive button must
        // be pressed before the store changes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, new SipAccountStore(app).getDefaultIndex());
        assertEquals(1, client.getCount());

        open(editSecond);
        shadowOf(screen.get()).clickMenuItem(R.id.item_delete_sip_account);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Only account 0 is left after the second one is deleted.
        assertEquals(1, new SipAccountStore(app).size());
        assertEquals(1, client.getState());
    }

    static View findText(View root, String text) {
        // contentEquals compares the characters of any CharSequence, so styled labels match too; a
        // CheckBox counts because it is a TextView.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            // Depth-first over the children, returning the first match found, or null when none
            // has that text.
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void newAccountIsAddedAndIpAuthenticationDisablesTheCredentials() throws Exception {
        ISipService client = startWithAccounts();
        // An account opened in the editor before leaves none of its values to the new one.
        open(editorIntentFromList(1));
        PreferenceFragment accounts = (PreferenceFragment) open("SIP accounts");
        tap(accounts, "add_sip_account");
        // The server shows "(not set)", so the add intent starts from an empty account whatever
        // was opened before.
        PreferenceFragment editor = (PreferenceFragment) open(shadowOf(screen.get()).getNextStartedActivity());
        assertEquals("(not set)", editor.findPreference("edit_sip_server").getSummary());

        // Ticking IP authentication disables user name, password and auth name but leaves the
        // display name editable.
        tap(editor, "check_sip_auth_ip");
        assertFalse(editor.findPreference("edit_sip_username").isEnabled());
        assertFalse(editor.findPreference("edit_sip_password").isEnabled());
        assertFalse(editor.findPreference("edit_sip_authname").isEnabled());
        assertTrue(editor.findPreference("edit_sip_display_name").isEnabled());
        type(editor, "edit_sip_server", "pbx3.test");
        editor.getView().findViewById(R.id.button_ok).performClick();
        idle();
        // The new account lands at index 2, after the two stored ones, with auth 1 recorded for IP
        // authentication.
        SipAccount added = new SipAccountStore(app).getAccount(2);
        assertEquals("pbx3.test", added.server);
        assertEquals(1, added.auth);
        assertEquals(3, client.getState());

        // The editor still reacts after OK: unticking enables the credentials again.
        tap(editor, "check_sip_auth_ip");
        assertTrue(editor.findPreference("edit_sip_username").isEnabled());
    }

    @Test
    public void editorSaveWithServerUserAndPasswordEmptyDeletesTheAccount() throws Exception {
        ISipService client = startWithAccounts();
        PreferenceFragment editor = (PreferenceFragment) open(editorIntentFromList(1));
        // Each field is cleared through its dialog, so the editor sees three empty values when OK
        // is pressed.
        type(editor, "edit_sip_server", "");
        type(editor, "edit_sip_username", "");
        type(editor, "edit_sip_password", "");
        editor.getView().findViewById(R.id.button_ok).performClick();
        idle();
        SipAccountStore store = new SipAccountStore(app);
        // The cleared account is gone and the other one moves up, so user 101 is now at index 0.
        assertEquals(1, store.size());
        assertEquals("101", store.getAccount(0).username);
        assertEquals(1, client.getState());
    }

    @Test
    public void codecTapsToggleAndLeavingSavesKeepingPcmuAndPcmaAndReapplies() throws Exception {
        ISipService client = startWithAccounts();
        FarEnd far = farEnd("sip:200@far.test");
        Fragment codecs = open("Audio codecs");
        ListView rows = list(codecs);
        // Eight codecs are listed, G722 first.
        assertEquals(8, rows.getAdapter().getCount());
        assertEquals("G722/16000/1", key(rows, 0));

        // G722, PCMA and PCMU tapped off: G722 goes, PCMA and PCMU are kept.
        shadowOf(rows).performItemClick(0);
        assertEquals("G722/16000/1", key(rows, 7));
        View row = rows.getAdapter().getView(7, null, rows);
        assertFalse(((CheckBox) row.findViewById(R.id.check_audio_codec)).isChecked());
        shadowOf(rows).performItemClick(0);
        shadowOf(rows).performItemClick(0);
        // Pausing saves the list: 7 of the 8 enabled, GSM first, PCMU and PCMA as the last two
        // enabled at 5 and 6, and G722 the only disabled one.
        screen.pause();
        idle();
        // The list from getActiveCalls goes where the later check passes codec keys.
        AudioCodecStore stored = new AudioCodecStore(app, client.getActiveCalls());
        assertEquals(7, stored.getEnabledCount());
        assertEquals("GSM/8000/1", stored.getEnabledCodec(0).key);
        assertEquals("PCMU/8000/1", stored.getEnabledCodec(5).key);
        assertEquals("PCMA/8000/1", stored.getEnabledCodec(6).key);
        assertEquals("G722/16000/1", stored.getDisabledCodec(0).key);

        client.registerAccount(far.uri, null);
        idle();
        // The far end gets the call the client placed and answers it, and the call then reports
        // the first enabled codec, GSM, so the saved order reached the stack.
        far.answer(far.lastIncoming());
        idle();
        assertEquals("GSM/8000/1", client.getCallName(0));

        // First use with a codec outside the defaults and no PCMA: it starts disabled, and saving adds no PCMA.
        app.getSharedPreferences("audio_codec", 0).edit().clear().commit();
        AudioCodecStore other = new AudioCodecStore(app, Arrays.asList("PCMU/8000/1", "opus/48000/2"));
        assertEquals("opus/48000/2", other.getDisabledCodec(0).key);
        other.save(app);
        // After saving and reloading, PCMU is the only enabled codec: opus stays disabled and no
        // PCMA is added.
        assertEquals(1, new AudioCodecStore(app, Arrays.asList("PCMU/8000/1", "opus/48000/2")).getEnabledCount());
    }

    static String key(ListView rows, int position) {
        // The codec list's adapter items are CodecInfo objects, identified by their key.
        return ((com.alvavia.sipservice.preference.CodecInfo) rows.getAdapter().getItem(position)).key;
    }

    @Test
    public void developerLogLevelIsSavedOnLeavingAndReapplied() throws Exception {
        ISipService client = startWithAccounts();
        PreferenceFragment developer = (PreferenceFragment) open("Developer options");
        // The level list shows "4 - Debug" until a choice is made; position 0 is "0 - Off".
        assertEquals("4 - Debug", developer.findPreference("list_log_level").getSummary());
        pick(developer, "list_log_level", 0);
        assertEquals("0 - Off", developer.findPreference("list_log_level").getSummary());
        screen.pause();
        idle();
        assertEquals(0, new DeveloperSettings(app).getLogLevel());

        FarEnd far = farEnd("sip:200@far.test");
        org.robolectric.shadows.ShadowLog.clear();
        client.registerAccount(far.uri, null);
        idle();
        // With level 0 applied, placing a call leaves nothing under the pjsip log tag, so the
        // saved level reached the stack.
        assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("pjsip").isEmpty());
    }

    @Test
    public void networkSettingsAreStoredAndNameServersPushedOnlyWithDnsSrvOn() throws Exception {
        startWithAccounts();
        PreferenceStore store = new PreferenceStore(app);
        // The name servers are stored before the screen opens, as one comma-separated string.
        store.setNameServers(app, "ns1.test, ns2.test");

        PreferenceFragment network = (PreferenceFragment) open("Network");
        assertEquals("Default", network.findPreference("tls_ssl_sock_protocol").getSummary());
        type(network, "stun_servers", "stun.test");
        assertEquals("stun.test", network.findPreference("stun_servers").getSummary());
        // Position 3 shows "TLS 1.2" but is stored as "16", the list's value rather than its
        // label.
        pick(network, "tls_ssl_sock_protocol", 3);
        assertEquals("TLS 1.2", network.findPreference("tls_ssl_sock_protocol").getSummary());
        tap(network, "tls_verify_server");
        screen.pause();
        idle();
        assertEquals("stun.test", store.getStunServers(app));
        assertEquals("16", store.getTlsProtocol(app));
        assertTrue(store.isTlsVerifyServer(app));
        // DNS SRV is still off, so nothing was pushed to the stack's name servers.
        assertTrue(Stacks.nameServers().isEmpty());

        network = (PreferenceFragment) open("Network");
        tap(network, "dns_srv_enable");
        screen.pause();
        idle();
        assertTrue(store.isDnsSrvEnabled(app));
        // Turning DNS SRV on pushes the stored string split at commas and trimmed into two
        // servers.
        assertEquals(Arrays.asList("ns1.test", "ns2.test"), Stacks.nameServers());
    }
}
