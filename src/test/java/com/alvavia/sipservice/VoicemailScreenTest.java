/*
 * Checks the voicemail screen as opened from the notification the service posts after a
 * message-waiting NOTIFY. With two accounts it lists one row per account with its message state,
 * and a tap dials that account's voicemail; with one account it dials at once and finishes.
 * openFromNotification takes the saved intent from notification 2's content intent and builds the
 * activity from it, so mwi must run first.
 */
package com.alvavia.sipservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The voicemail screen, opened by the voicemail notification's intent. */
public class VoicemailScreenTest extends ServiceTestBase {

    VoicemailActivity openFromNotification() {
        // Notification 2 is the one the MWI posted; its content intent carries the intent that
        // opens this screen.
        Intent open = shadowOf(notification(2).contentIntent).getSavedIntent();
        VoicemailActivity activity = Robolectric.buildActivity(VoicemailActivity.class, open).setup().get();
        idle();
        return activity;
    }

    static String row(ListView list, int position, int id) {
        // getView builds the row afresh, so the text reflects the adapter's current data.
        View row = list.getAdapter().getView(position, null, list);
        return String.valueOf(((TextView) row.findViewById(id)).getText());
    }

    @Test
    public void listShowsEachAccountsVoicemailAndATapDialsIt() throws Exception {
        storeAccount("pbx.test", "100", "");
        storeAccount("pbx.test", "101", "");
        startService();
        // Only account 101 gets the NOTIFY with Voice-Message 3/1, so its row shows 3 waiting
        // while 100 shows "No messages".
        mwi(1, "Messages-Waiting: yes\r\nVoice-Message: 3/1\r\n");

        VoicemailActivity activity = openFromNotification();
        ListView list = activity.getListView();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("100", row(list, 0, R.id.text_voicemail_title));
        assertEquals("No messages", row(list, 0, R.id.text_voicemail_description));
        assertEquals("Messages waiting (3)", row(list, 1, R.id.text_voicemail_description));

        shadowOf(list).performItemClick(1);
        // The tap starts an ACTION_CALL to the second account's URI.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("sip:101@pbx.test", call.getDataString());
    }

    @Test
    public void withOneAccountItDialsItsVoicemailAtOnceAndCloses() throws Exception {
        storeAccount("pbx.test", "100", "");
        startService();
        mwi(0, "Messages-Waiting: yes\r\n");

        VoicemailActivity activity = openFromNotification();
        assertEquals("sip:100@pbx.test", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }
}
