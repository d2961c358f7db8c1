/*
 * Starts the app under Robolectric the way a launcher would and prints what the first screen
 * shows. The activity class comes from the package's launch intent, so the run follows whatever
 * the manifest marks as the launcher. rowText flattens every adapter row to one line of text.
 */
package com.zaltedex.mughal_empire;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start in its host, Robolectric (the README's start command runs it; surefire does not pick
 * it up by itself): launches the manifest's launcher activity and prints its title and each row it lists.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup runs create, start and resume, so the toolbar title and the list adapter exist
        // before they are read. asSubclass fails at once if the launcher is not an
        // AppCompatActivity.
        AppCompatActivity screen = (AppCompatActivity) Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(AppCompatActivity.class), launch)
                .setup().get();
        System.out.println(screen.getSupportActionBar().getTitle());
        ListView list = screen.findViewById(R.id.listView1);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            System.out.println(rowText(list.getAdapter().getView(i, null, list)));
        }
    }

    /**
     * A TextView gives its own text. A ViewGroup joins the non-empty texts of its children, depth
     * first, with two spaces. Any other view gives an empty string, which its parent skips.
     */
    private static String rowText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String child = rowText(((ViewGroup) view).getChildAt(i));
                if (!child.isEmpty()) {
                    text.append(text.length() > 0 ? "  " : "").append(child);
                }
            }
        }
        return text.toString();
    }
}
