/*
 * Runs the app under Robolectric, copying its start-up steps one after another in start(). A boot
 * broadcast goes out and the main looper is drained, and SipService is built from the intent the
 * receiver started. Then AddSipAccountActivity is created with provisioning extras, and the intent
 * it starts is given to the same service as a second start command. After each step, show() prints
 * notification 1.
 */
package com.alvavia.sipservice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The start: runs the app in its host, Robolectric, as Android starts it (boot broadcast, the
 * service it asks for, a provisioning intent) and prints what the service shows. Not part of the
 * test suite; the README gives its command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Reads the notification posted with id 1 through the shadow NotificationManager, and prints
     * its title and text extras.
     */
    static void show(Application app, String when) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification status = shadowOf(nm).getNotification(1);
        System.out.println(when + ": notification 1: " + status.extras.getCharSequence(Notification.EXTRA_TITLE)
                + " / " + status.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Runs the queued broadcast so that its service start is recorded before it is fetched
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        Intent boot = shadowOf(app).getNextStartedService();
        // Flags 0 and start id 1; the controller is kept so the second command reaches this same
        // instance.
        ServiceController<SipService> service = Robolectric.buildService(SipService.class, boot).create().startCommand(0, 1);
        show(app, "after boot");

        // Empties the record of started services, so the next fetch returns the intent the
        // activity starts, not the boot one.
        shadowOf(app).clearStartedServices();
        Robolectric.buildActivity(AddSipAccountActivity.class, new Intent(app, AddSipAccountActivity.class)
                .putExtra("command", "add_sip_account").putExtra("server", "pbx.example")
                .putExtra("username", "100").putExtra("password", "secret")
                .putExtra("display_extension", "Reception")).create();
        // Start id 2 for the provisioning intent the activity passed on.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        // Lets work the command posted to the main looper finish before the notification is read.
        shadowOf(Looper.getMainLooper()).idle();
        show(app, "after add_sip_account");
        service.destroy();
    }
}
