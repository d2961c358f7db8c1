/*
 * Checks the launcher screen against the shipped database and against a pushed message. The launch
 * intent must resolve to IndexActivity, which lists both subjects with their category counts and
 * opens a subject by its id. A message extra must appear once in a dialog with its markup applied,
 * and a plain start shows no dialog.
 */
package com.zaltedex.mughal_empire.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.widget.ListView;

import com.zaltedex.mughal_empire.R;
import com.zaltedex.mughal_empire.Screens;
import com.zaltedex.mughal_empire.quiz.MainCategoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    @Test
    public void listsTheSubjectsAndOpensOne() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Shows that the manifest marks IndexActivity as the launcher.
        assertEquals(IndexActivity.class.getName(), launch.getComponent().getClassName());
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, launch).setup().get();

        ListView list = index.findViewById(R.id.listView1);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("मुग़ल शासक", Screens.rowText(list, 0, R.id.catname));
        // The count is qucount from the grouped query, shown with the word Topics.
        assertEquals("2 Topics", Screens.rowText(list, 0, R.id.catdetail));
        assertEquals("मुग़ल प्रशासन", Screens.rowText(list, 1, R.id.catname));
        assertEquals("1 Topics", Screens.rowText(list, 1, R.id.catdetail));

        Screens.clickRow(list, 1);
        // Row 1 is the second subject, whose _id is 2, and that id becomes the extra.
        assertEquals(2, Screens.started(index, MainCategoryActivity.class).getIntExtra("subjectid", 0));
    }

    @Test
    public void aPushedMessageShowsInADialogWithItsMarkup() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class)
                .putExtra("title", "नया अभ्यास").putExtra("message", "आज *अकबर* पर प्रश्न")
                .putExtra("dated", "").putExtra("link", "").putExtra("type", "alert");
        Robolectric.buildActivity(IndexActivity.class, intent).setup();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("नया अभ्यास", shadowOf(dialog).getTitle().toString());
        Spanned message = (Spanned) shadowOf(dialog).getMessage();
        assertEquals("आज अकबर पर प्रश्न", message.toString());
        // Exactly one styled span, over the word between the asterisks.
        TextAppearanceSpan[] bold = message.getSpans(0, message.length(), TextAppearanceSpan.class);
        assertEquals(1, bold.length);
        assertEquals("अकबर", message.subSequence(message.getSpanStart(bold[0]), message.getSpanEnd(bold[0])).toString());
    }

    @Test
    public void aPlainStartShowsNoDialog() {
        Robolectric.buildActivity(IndexActivity.class).setup();
        // Robolectric clears the latest dialog between tests, so null means this start showed
        // none.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }
}
