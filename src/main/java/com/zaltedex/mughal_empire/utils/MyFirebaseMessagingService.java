/*
 * Handles incoming push messages: the data payload's title, message, type, date, link and ad flag
 * fill the fields, with defaults where they are missing or blank. Messages of the four alert types
 * are stored as rows in the "alerts" table. Every message then posts a notification that opens
 * IndexActivity with these values as extras. A non-blank ad flag is saved to shared preferences
 * last. The fields are shared state that saveAlert reads, so they must be set before it is called,
 * and each new message overwrites them.
 */
package com.zaltedex.mughal_empire.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.zaltedex.mughal_empire.R;
import com.zaltedex.mughal_empire.activity.IndexActivity;
import com.zaltedex.mughal_empire.activity.MyPersonalData;
import com.zaltedex.mughal_empire.dbhelper.ExternalDbOpenHelper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String DB_NAME = MyPersonalData.dbname();
    private SQLiteDatabase database;
    /**
     * Hold the message being handled; onMessageReceived sets them and saveAlert reads them.
     */
    String titlestring, msgstring, type, dated, link, adonoff;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // These defaults apply when the payload has no data, so a message without data has type
        // "alert" and is stored with the app name as title and the default message text.
        titlestring = getString(R.string.app_name);
        msgstring = getString(R.string.default_noti);
        type = "alert";
        dated = "";
        link = "";
        adonoff = "";
        if(remoteMessage.getData().size() > 0){
            // A missing key concatenates to the text "null", so the checks below replace it as
            // they replace an empty title or message.
            titlestring = "" + remoteMessage.getData().get("title");
            msgstring = "" + remoteMessage.getData().get("message");
            // A missing type becomes "null", which matches no stored type, so that message is
            // shown but never saved.
            type = "" + remoteMessage.getData().get("type");
            dated = "" + remoteMessage.getData().get("dated");
            link = "" + remoteMessage.getData().get("link");
            adonoff = "" + remoteMessage.getData().get("adonoff");
        }
        if(titlestring.equals("") || titlestring.equals("null"))titlestring=getString(R.string.app_name);
        if(msgstring.equals("") || msgstring.equals("null"))msgstring=getString(R.string.default_noti);
        // Only these four types are stored; a type such as "up" still gets a notification but no
        // database row.
        if(type.equals("alert") || type.equals("dailymsg") || type.equals("inspirational") || type.equals("other"))saveAlert();

        sendNotification( titlestring, msgstring, type, link, dated);

        // "null" marks a missing key here as well, so the saved ad flag is only replaced when the
        // payload carries one.
        if(!adonoff.equals("") && !adonoff.equals("null")) savePrefs("adonoff", adonoff);
    }

    private void sendNotification(String title, String messageBody, String type, String link, String dated) {
        // The ID falls in 1 to 9999; a new notification with an ID already showing replaces that
        // notification.
        int notificationId = new Random().nextInt(9999) + 1;
        Intent intent;
        // Every branch opens IndexActivity, so the type only reaches it as an extra.
        if (type.equals("up")) intent = new Intent(this, IndexActivity.class);
        else if (type.equals("alert") || type.equals("dailymsg") || type.equals("inspirational") || type.equals("other")) intent = new Intent(this, IndexActivity.class);
        else intent = new Intent(this, IndexActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("message", messageBody);
        intent.putExtra("dated", dated);
        intent.putExtra("link", link);
        intent.putExtra("type", type);
        // If IndexActivity is already in the task, the activities above it are closed and it
        // receives this intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this intent fire only once. The notification's ID as request code gives
        // each notification its own intent with its own extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_ONE_SHOT);
        // The sound is the raw resource "notisound" in this app's own package.
        Uri defaultSoundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
                + "://" + getApplicationContext().getPackageName() + "/raw/notisound");

        // The second setTicker call replaces the first, so the ticker reads the app name, a colon
        // and the title; the lights blink 200 ms on and 200 ms off.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLights(3, 200, 200)
                .setContentTitle(title)
                .setTicker(messageBody)
                .setContentText(messageBody)
                .setPriority(Notification.PRIORITY_MAX)
                .setAutoCancel(true)
                .setTicker(getString(R.string.app_name) + ":" + title)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    public void saveAlert() {
        // The database is opened on each call and closed after the single insert.
        database = new ExternalDbOpenHelper(this, DB_NAME).openDataBase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("title", titlestring);
        contentValues.put("message", msgstring);
        contentValues.put("link", link);
        contentValues.put("type", type);
        contentValues.put("dated", dated);
        database.insert("alerts", null, contentValues);
        database.close();
    }

    public void savePrefs(String key, String value) {
        // apply() writes the change to disk in the background and does not report failure.
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences(getString(R.string.app_prefs), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(key, value);
        editor.apply();
    }
}
