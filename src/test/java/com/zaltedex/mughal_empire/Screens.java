/*
 * Collects the steps tests repeat to follow the app's navigation and to read or seed its state.
 * Navigation goes through Robolectric's record of started activities: started takes an intent a
 * screen launched and checks its target, and next builds that target from it. The other helpers
 * draw or click list rows, lay a row out so widths can be read, and write or read the shared
 * database through their own ExternalDbOpenHelper.
 */
package com.zaltedex.mughal_empire;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltedex.mughal_empire.activity.MyPersonalData;
import com.zaltedex.mughal_empire.dbhelper.ExternalDbOpenHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Test helper: moves between screens the way the app joins them. */
public final class Screens {

    private Screens() {
    }

    /** Starts the screen that {@code from} started last, with the intent it built, after checking its class. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = started(from, screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The intent {@code from} started last, after checking that it opens {@code screen}. */
    public static Intent started(Activity from, Class<? extends Activity> screen) {
        // getNextStartedActivity removes the intent it returns from the record, so a later call
        // will not return it again.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    public static void clickRow(ListView list, int position) {
        // Passes a freshly drawn row and the adapter's item id, so the listener gets the same id a
        // real tap would give: the row's _id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position,
                list.getAdapter().getItemId(position));
    }

    /** The text of view {@code id} in row {@code row} of a list. */
    public static String rowText(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    /** Lays a list row out 400 pixels wide, as a screen would draw it. */
    public static View layOut(View row) {
        // Exact width and unlimited height: the row takes its natural height, and layout then
        // gives its views real widths for the bar checks.
        row.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, 400, row.getMeasuredHeight());
        return row;
    }

    /** A quizscore row, as the result screen saves one. */
    public static void saveScore(int catid, int realquizid, int score) {
        ContentValues row = new ContentValues();
        row.put("realquizid", realquizid);
        row.put("catid", catid);
        row.put("score", score);
        row.put("status", 0);
        // Opens its own helper, so the row lands in the same file the screens open.
        new ExternalDbOpenHelper(RuntimeEnvironment.getApplication(), MyPersonalData.dbname()).openDataBase()
                .insert("quizscore", null, row);
    }

    /** The first column of the first row that {@code sql} reads from the app's database. */
    public static String stored(String sql) {
        Cursor cursor = new ExternalDbOpenHelper(RuntimeEnvironment.getApplication(), MyPersonalData.dbname())
                .openDataBase().rawQuery(sql, null);
        cursor.moveToFirst();
        // getString returns a numeric column as text, so a count of 1 reads as "1".
        String value = cursor.getString(0);
        cursor.close();
        return value;
    }

    /** The host's media stack: without media info, MediaPlayer.create gives null under Robolectric. */
    public static void giveMedia() {
        // Every data source gets the same media info, so MediaPlayer.create returns a player for
        // any sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }
}
