/*
 * Robolectric tests that hand data bundles straight to the messaging service, then check three
 * effects: the row added to the alerts table, the notification posted and the adonoff preference.
 * deliver creates a new service for each message, alerts lists the table in _id order one line per
 * row, and notifications checks the count before returning them.
 */
package com.zaltedex.mughal_empire.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.zaltedex.mughal_empire.R;
import com.zaltedex.mughal_empire.activity.IndexActivity;
import com.zaltedex.mughal_empire.activity.MyPersonalData;
import com.zaltedex.mughal_empire.dbhelper.ExternalDbOpenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    final Context app = RuntimeEnvironment.getApplication();

    /** What the host does with a pushed message: hands it to the created service. */
    void deliver(Bundle data) {
        // onMessageReceived is called directly with a RemoteMessage built from the bundle.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(data));
    }

    String alerts() {
        Cursor cursor = new ExternalDbOpenHelper(app, MyPersonalData.dbname()).openDataBase()
                .rawQuery("SELECT title, message, type, link, dated FROM alerts ORDER BY _id", null);
        StringBuilder rows = new StringBuilder();
        while (cursor.moveToNext()) {
            // Fields are joined with '|'; a null column is written as the text null, which is how
            // StringBuilder appends a null String.
            rows.append(cursor.getString(0)).append('|').append(cursor.getString(1)).append('|')
                    .append(cursor.getString(2)).append('|').append(cursor.getString(3)).append('|')
                    .append(cursor.getString(4)).append('\n');
        }
        cursor.close();
        return rows.toString();
    }

    /** The notifications shown, after checking how many; the host keeps them in no order. */
    List<Notification> notifications(int count) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The count is checked first, so a missing or extra notification fails here rather than at
        // an index.
        assertEquals(count, shadowOf(manager).getAllNotifications().size());
        return shadowOf(manager).getAllNotifications();
    }

    String readPref(String key) {
        Robolectric.buildActivity(IndexActivity.class).setup();
        return new MyPersonalData().readSharedPref(key);
    }

    @Test
    public void aDataMessageIsSavedShownAndOpensTheHomeScreen() {
        Bundle data = new Bundle();
        data.putString("title", "नया अभ्यास");
        data.putString("message", "अकबर पर *दस* प्रश्न");
        data.putString("type", "dailymsg");
        data.putString("dated", "16-12-2026");
        data.putString("link", "");
        data.putString("adonoff", "off");
        deliver(data);

        // The message is stored and shown as sent, asterisks included, and the empty link stays an
        // empty column.
        assertEquals("नया अभ्यास|अकबर पर *दस* प्रश्न|dailymsg||16-12-2026\n", alerts());
        Notification notification = notifications(1).get(0);
        assertEquals("नया अभ्यास", shadowOf(notification).getContentTitle().toString());
        assertEquals("अकबर पर *दस* प्रश्न", shadowOf(notification).getContentText().toString());
        // The notification's pending intent opens IndexActivity with the message's title, text,
        // date and type as extras.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(IndexActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("नया अभ्यास", opens.getStringExtra("title"));
        assertEquals("अकबर पर *दस* प्रश्न", opens.getStringExtra("message"));
        assertEquals("16-12-2026", opens.getStringExtra("dated"));
        assertEquals("dailymsg", opens.getStringExtra("type"));
        assertEquals("off", readPref("adonoff"));

        // a type outside the four alert types is shown but not saved
        data.putString("type", "up");
        deliver(data);
        assertEquals(1, alerts().split("\n").length);
        // each notification opens with its own message's extras
        String types = "";
        for (Notification shown : notifications(2)) {
            types += shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("type") + " ";
        }
        assertTrue(types, types.contains("up "));
    }

    @Test
    public void anEmptyMessageFallsBackToTheDefaultsAndKeepsTheAdSetting() {
        Bundle data = new Bundle();
        data.putString("adonoff", "on");
        // The type other is kept while the empty title and message fall back to app_name and
        // default_noti; the link and date, never sent, are stored as null.
        data.putString("type", "other");
        data.putString("title", "");
        data.putString("message", "");
        deliver(data);
        // A bundle with no keys at all stores type alert with an empty link and date, unlike the
        // first message's nulls.
        deliver(new Bundle());

        String name = app.getString(R.string.app_name);
        String text = app.getString(R.string.default_noti);
        assertEquals(name + "|" + text + "|other|null|null\n" + name + "|" + text + "|alert||\n", alerts());
        // both show the defaults
        Notification notification = notifications(2).get(1);
        assertEquals(name, shadowOf(notification).getContentTitle().toString());
        assertEquals(text, shadowOf(notification).getContentText().toString());
        // The second message sends no adonoff, so the on from the first is still stored.
        assertEquals("on", readPref("adonoff"));
    }
}
