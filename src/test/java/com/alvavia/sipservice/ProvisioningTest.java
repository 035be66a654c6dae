/*
 * Starts AddSipAccountActivity with the extras a provisioning app sends, and checks what each
 * command leaves behind. That means the accounts saved in SipAccountStore, the default time zone,
 * the stored config version, any reload request to SipService, and the activity finishing. The
 * command acts while the activity is created, so results are read as soon as provision returns.
 */
package com.alvavia.sipservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alvavia.sipinterface.ISipService;
import com.alvavia.sipservice.preference.SipAccount;
import com.alvavia.sipservice.preference.SipAccountStore;

import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The provisioning app's commands to AddSipAccountActivity. */
public class ProvisioningTest extends ServiceTestBase {

    Activity provision(Intent extras) {
        // Clearing first means that getNextStartedService returns only what this command started,
        // not services started earlier in the test.
        shadowOf(app).clearStartedServices();
        Intent intent = new Intent(app, AddSipAccountActivity.class).putExtras(extras);
        return Robolectric.buildActivity(AddSipAccountActivity.class, intent).create().get();
    }

    /**
     * A command that changes accounts starts SipService with reload_profiles. The activity is not
     * finishing at once, only after time passes, within 2000 ms.
     */
    void assertReloadAskedThenFinished(Activity activity) {
        Intent reload = shadowOf(app).getNextStartedService();
        assertEquals(SipService.class.getName(), reload.getComponent().getClassName());
        assertEquals("reload_profiles", reload.getStringExtra("command"));
        assertFalse(activity.isFinishing());
        idleFor(2000);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void addSipAccountStoresTheAccountAndTheServiceRegistersIt() throws Exception {
        startService();
        ISipService client = bind();
        Activity activity = provision(new Intent().putExtra("command", "add_sip_account")
                .putExtra("server", "pbx.test").putExtra("username", "100").putExtra("password", "secret")
                .putExtra("display_extension", "Front desk").putExtra("timezone", "Europe/Berlin")
                .putExtra("timeout", 90).putExtra("retry_interval", 30));

        SipAccount stored = new SipAccountStore(app).getAccount(0);
        assertEquals("pbx.test", stored.server);
        assertEquals("100", stored.username);
        assertEquals("Front desk", stored.displayExtension);
        assertEquals(90, stored.timeout);
        assertEquals(30, stored.retryInterval);
        // The timezone extra also changes the process's default time zone.
        assertEquals("Europe/Berlin", TimeZone.getDefault().getID());

        // The reload intent is handed to the running service with flags 0 and start id 2. The
        // bound client then sees state 1, and the notification title takes the display extension.
        Intent reload = shadowOf(app).getNextStartedService();
        controller.withIntent(reload).startCommand(0, 2);
        idle();
        assertEquals(1, client.getState());
        assertEquals("Phone - Front desk", title(notification(1)));
        idleFor(2000);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void clearSipAccountRemovesAccountsOfTheGivenType() throws Exception {
        SipAccountStore store = new SipAccountStore(app);
        store.addAccount(0, "pbx.test", 0, "100", "a", "", "", "", "", 120, 60, null, true, true, false);
        store.addAccount(1, "pbx.test", 0, "101", "b", "", "", "", "", 120, 60, null, true, true, false);
        store.save(app);

        // Type 1 removes user 101, the account added with 1 as its first argument. load rereads
        // what the activity saved.
        Activity activity = provision(new Intent().putExtra("command", "clear_sip_account").putExtra("type", 1));
        store.load(app);
        assertEquals(1, store.size());
        assertEquals("100", store.getAccount(0).username);
        assertReloadAskedThenFinished(activity);

        // Without a type every account goes.
        provision(new Intent().putExtra("command", "clear_sip_account"));
        store.load(app);
        assertEquals(0, store.size());
    }

    @Test
    public void setSipCfgReplacesAllAccountsWithThePrimaryAsDefault() throws Exception {
        storeAccount("old.test", "99", "");
        // The given configs replace the stored old.test account with three accounts, the primary
        // first.
        Activity activity = provision(new Intent().putExtra("command", "set_sip_cfg").putExtra("type", 1)
                .putExtra("cfgversion", "v7")
                .putExtra("sip_cfg", "{\"sip_server\":\"pbx.test\",\"sip_username\":\"100\",\"sip_password\":\"p\","
                        + "\"sip_auth\":\"ip\",\"name\":\"Desk\",\"extension\":\"100\",\"sip_proxy\":\"sip:proxy.test\","
                        + "\"timezone\":\"Asia/Tokyo\"}")
                .putExtra("other_sip_cfgs", "[{\"sip_server\":\"pbx2.test\",\"sip_username\":\"200\",\"sip_password\":\"q\"},"
                        + "{\"sip_server\":\"pbx3.test\",\"sip_username\":\"300\",\"sip_auth\":\"ip\"}]"));

        SipAccountStore store = new SipAccountStore(app);
        assertEquals(3, store.size());
        SipAccount primary = store.getAccount(0);
        assertEquals("pbx.test", primary.server);
        // sip_auth ip becomes auth 1 and voicemail comes out as "voicemail". The proxy goes to the
        // first proxies entry, and type comes from the extra.
        assertEquals(1, primary.auth);
        assertEquals("voicemail", primary.voicemail);
        assertEquals("sip:proxy.test", primary.proxies[0]);
        assertEquals(1, primary.type);
        SipAccount other = store.getAccount(1);
        assertEquals("pbx2.test", other.server);
        assertEquals("200", other.username);
        // Other accounts take their own auth type, and the primary's name and extension.
        assertEquals(0, other.auth);
        assertEquals(1, store.getAccount(2).auth);
        assertEquals("Desk", other.displayName);
        // An account with no proxy stores an empty first entry.
        assertEquals("", other.proxies[0]);
        assertEquals(0, store.getDefaultIndex());
        assertEquals("Asia/Tokyo", TimeZone.getDefault().getID());
        assertEquals("v7", SipAccountStore.getConfigVersion(app));
        assertReloadAskedThenFinished(activity);
    }

    @Test
    public void setSipCfgWithBadJsonKeepsTheAccountsAndTheVersion() throws Exception {
        storeAccount("old.test", "99", "");
        SipAccountStore.setConfigVersion(app, "v7");
        // JSON that does not parse changes nothing, not even the config version sent with it.
        provision(new Intent().putExtra("command", "set_sip_cfg").putExtra("sip_cfg", "not json").putExtra("cfgversion", "v8"));
        assertEquals(1, new SipAccountStore(app).size());
        assertEquals("v7", SipAccountStore.getConfigVersion(app));
    }

    @Test
    public void setCfgVersionIsReadBackByTheBinderWithoutAReload() throws Exception {
        startService();
        ISipService client = bind();
        // set_cfg_version only stores the version: the binder reads it back, no reload is started,
        // and the activity still finishes.
        Activity activity = provision(new Intent().putExtra("command", "set_cfg_version").putExtra("cfgversion", "42"));
        assertEquals("42", client.getVersion());
        assertNull(shadowOf(app).getNextStartedService());
        idleFor(2000);
        assertTrue(activity.isFinishing());
    }
}
