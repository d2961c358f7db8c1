/*
 * Checks the quiz list of a category. Only whole quizzes are listed, each row with its name, its
 * saved score as a percentage, a bar and an image. A category with less than one quiz shows the
 * empty box, and back returns to the subject's categories with the category id so that screen can
 * scroll to it.
 */
package com.zaltedex.mughal_empire.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltedex.mughal_empire.R;
import com.zaltedex.mughal_empire.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuizListActivityTest {

    /**
     * Always subject 1; catid picks the category.
     */
    public static QuizListActivity open(int catid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizListActivity.class)
                .putExtra("catid", catid).putExtra("subjectid", 1);
        return Robolectric.buildActivity(QuizListActivity.class, intent).setup().get();
    }

    static View row(QuizListActivity screen, int position) {
        ListView list = screen.findViewById(R.id.listView1);
        // Rows are laid out so the bar widths can be read.
        return Screens.layOut(list.getAdapter().getView(position, null, list));
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static int image(View row, int id) {
        // The resource id the drawable was made from, which tells which image a row shows.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsTheWholeQuizzesWithTheirSavedScores() {
        // Score 8 for the second quiz, realquizid 2, of category 1.
        Screens.saveScore(1, 2, 8);

        QuizListActivity screen = open(1);
        assertEquals("मुग़ल शासक : बाबर से अकबर तक", screen.getSupportActionBar().getTitle().toString());
        ListView list = screen.findViewById(R.id.listView1);
        // 25 questions make two whole quizzes
        assertEquals(2, list.getAdapter().getCount());
        assertTrue("the list is drawn above the empty banner slot", list.getHeight() > 0);
        assertEquals(View.GONE, screen.findViewById(R.id.noqubox).getVisibility());

        View first = row(screen, 0);
        assertEquals("बाबर से अकबर तक अभ्यास : 1", text(first, R.id.quizname));
        // With no saved score the first quiz shows 0% and the mn image; the scored second quiz
        // shows mb.
        assertEquals("0%", text(first, R.id.result));
        assertEquals(R.drawable.mn, image(first, R.id.imageView2));

        View second = row(screen, 1);
        assertEquals("बाबर से अकबर तक अभ्यास : 2", text(second, R.id.quizname));
        // 8 of 10 points is 80%.
        assertEquals("80%", text(second, R.id.result));
        assertEquals(R.drawable.mb, image(second, R.id.imageView2));
        int bar = second.findViewById(R.id.done).getWidth() + second.findViewById(R.id.remain).getWidth();
        // One pixel of tolerance for rounding.
        assertEquals(bar * 0.8, second.findViewById(R.id.done).getWidth(), 1);
    }

    @Test
    public void aCategoryWithLessThanOneQuizShowsTheEmptyBox() {
        // Category 2 has too few questions for one whole quiz.
        QuizListActivity screen = open(2);
        assertEquals(View.GONE, screen.findViewById(R.id.listView1).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noqubox).getVisibility());
    }

    @Test
    public void backGoesToTheSubjectsCategories() {
        QuizListActivity screen = open(1);
        screen.onBackPressed();
        // Back starts MainCategoryActivity with both ids instead of finishing, which lets that
        // screen scroll to this category.
        Intent back = Screens.started(screen, MainCategoryActivity.class);
        assertEquals(1, back.getIntExtra("subjectid", 0));
        assertEquals(1, back.getIntExtra("catid", 0));
    }
}
