// Stand-in for the support library's notification builder (android.support.v4.app.af, the
// NotificationCompat.Builder of an obfuscated support library that no registry serves): a thin
// wrapper over android.app.Notification.Builder with the members the service calls.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class af {
    final Notification.Builder builder;

    public af(Context context) {
        builder = new Notification.Builder(context);
    }

    /** Small icon. */
    public af a(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    /** Content title. */
    public af a(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    /** Content text. */
    public af b(CharSequence text) {
        builder.setContentText(text);
        return this;
    }

    /** Intent sent when the notification is tapped. */
    public af a(PendingIntent intent) {
        builder.setContentIntent(intent);
        return this;
    }

    /** Action button. */
    public af a(int icon, CharSequence title, PendingIntent intent) {
        builder.addAction(icon, title, intent);
        return this;
    }

    /** Builds the notification. */
    public Notification a() {
        return builder.build();
    }
}
