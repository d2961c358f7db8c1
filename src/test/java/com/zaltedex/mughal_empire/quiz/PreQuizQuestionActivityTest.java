/*
 * Follows the quiz list's second row into its preview and on to the first question. Row 1 is quiz
 * 2, which covers questions 11 to 20 of category 1. The question screen begins at the first of
 * them, numbers it 1 and keeps the same title.
 */
package com.zaltedex.mughal_empire.quiz;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.zaltedex.mughal_empire.R;
import com.zaltedex.mughal_empire.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreQuizQuestionActivityTest {

    @Test
    public void showsTheQuizsQuestionsAndStartsItAtTheFirst() {
        QuizListActivity quizList = QuizListActivityTest.open(1);
        Screens.clickRow(quizList.findViewById(R.id.listView1), 1);
        PreQuizQuestionActivity screen = Screens.next(quizList, PreQuizQuestionActivity.class);

        assertEquals("बाबर से अकबर तक अभ्यास : 2", screen.getSupportActionBar().getTitle().toString());
        ListView list = screen.findViewById(R.id.listView1);
        assertEquals(10, list.getAdapter().getCount());
        // The first row is the 11th question of the category and the last row is the 20th.
        assertEquals("11", Screens.rowText(list, 0, R.id.snoqu));
        assertEquals("हुमायूँनामा किसने लिखा?", Screens.rowText(list, 0, R.id.catname));
        assertEquals("20", Screens.rowText(list, 9, R.id.snoqu));
        assertEquals("अकबरनामा किसने लिखा?", Screens.rowText(list, 9, R.id.catname));

        // The question screen counts within the quiz starting at 1, even though this is the
        // category's 11th question.
        screen.findViewById(R.id.start).performClick();
        QuizQuestionActivity question = Screens.next(screen, QuizQuestionActivity.class);
        assertEquals("हुमायूँनामा किसने लिखा?", ((TextView) question.findViewById(R.id.qu)).getText().toString());
        assertEquals("1", ((TextView) question.findViewById(R.id.qunum)).getText().toString());
        assertEquals("बाबर से अकबर तक अभ्यास : 2", ((TextView) question.findViewById(R.id.quiztitle)).getText().toString());
    }
}
