/*
 * Checks the category screen for subject 1. It covers the title, the rows with their quiz and
 * question counts, and the score bar hidden for a category without quizzes and shown again on a
 * reused row. It also covers the tap that opens QuizListActivity, up to IndexActivity, and the
 * bar's split by a saved score.
 */
package com.zaltedex.mughal_empire.quiz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.zaltedex.mughal_empire.R;
import com.zaltedex.mughal_empire.Screens;
import com.zaltedex.mughal_empire.activity.IndexActivity;
import com.zaltedex.mughal_empire.adapter.MainCategoryAdaptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainCategoryActivityTest {

    /**
     * Opens the screen as IndexActivity would, with only the subject id, so no category is
     * scrolled to.
     */
    static MainCategoryActivity open(int subjectid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainCategoryActivity.class)
                .putExtra("subjectid", subjectid);
        return Robolectric.buildActivity(MainCategoryActivity.class, intent).setup().get();
    }

    @Test
    public void listsASubjectsCategoriesAndOpensOne() {
        MainCategoryActivity screen = open(1);
        assertEquals("मुग़ल शासक", screen.getSupportActionBar().getTitle().toString());
        ListView list = screen.findViewById(R.id.listView1);
        assertEquals(2, list.getAdapter().getCount());

        View first = list.getAdapter().getView(0, null, list);
        assertEquals("बाबर से अकबर तक", ((TextView) first.findViewById(R.id.textCatnamenew)).getText().toString());
        // 25 questions make 2 whole quizzes.
        assertEquals("2 अभ्यास पत्र  |  25 प्रश्न", ((TextView) first.findViewById(R.id.textQc)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.progress).getVisibility());

        View second = list.getAdapter().getView(1, null, list);
        // The second category has no whole quiz, so its row shows the dailygknull text and hides
        // the bar.
        assertEquals(screen.getString(R.string.dailygknull), ((TextView) second.findViewById(R.id.textQc)).getText().toString());
        assertEquals(View.GONE, second.findViewById(R.id.progress).getVisibility());
        // a scrolled list hands the hidden bar's row to a category with quizzes: its bar shows again
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, second, list).findViewById(R.id.progress).getVisibility());
        // The screen's adapter is CategoryAdaptor; the same reuse rule is checked here for
        // MainCategoryAdaptor over the same cursor.
        MainCategoryAdaptor rows = new MainCategoryAdaptor(screen, R.layout.category_row,
                ((CursorAdapter) list.getAdapter()).getCursor(), 0);
        View reused = rows.getView(0, rows.getView(1, null, list), list);
        assertEquals(View.VISIBLE, reused.findViewById(R.id.progress).getVisibility());

        Screens.clickRow(list, 0);
        Intent quizList = Screens.started(screen, QuizListActivity.class);
        assertEquals(1, quizList.getIntExtra("catid", 0));
        // subjectid is passed on so QuizListActivity can come back to this subject.
        assertEquals(1, quizList.getIntExtra("subjectid", 0));

        shadowOf(screen).clickMenuItem(android.R.id.home);
        // Up starts IndexActivity instead of only finishing.
        Screens.started(screen, IndexActivity.class);
    }

    @Test
    public void theBarSplitsBySavedScores() {
        Screens.saveScore(1, 1, 5);

        ListView list = open(1).findViewById(R.id.listView1);
        View row = Screens.layOut(list.getAdapter().getView(0, null, list));
        // 5 of the 20 points of two quizzes: the filled part is a quarter of the bar
        int bar = row.findViewById(R.id.progress).getWidth();
        // done and remain together fill the bar, with remain taking what is left after the integer
        // division.
        assertEquals(bar / 4, row.findViewById(R.id.done).getWidth());
        assertEquals(bar - bar / 4, row.findViewById(R.id.remain).getWidth());
    }
}
