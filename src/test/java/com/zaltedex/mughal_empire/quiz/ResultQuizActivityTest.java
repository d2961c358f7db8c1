/*
 * Robolectric tests that open the result screen with the extras a quiz's last question sends, then
 * check the score, the grade, the saved quizscore row, the review list and the buttons. open
 * derives realquizid and the title's number from position + 1, so position 0 is quiz 1 of category
 * 1. Helpers from QuizListActivityTest and QuizQuestionActivityTest let the same stored data be
 * checked on the list and question screens, and answers clicked there feed the review.
 */
package com.zaltedex.mughal_empire.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltedex.mughal_empire.R;
import com.zaltedex.mughal_empire.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ResultQuizActivityTest {

    @Before
    public void media() {
        Screens.giveMedia();
    }

    /** The result screen as the last question of quiz position + 1 of category 1 opens it. */
    public static ResultQuizActivity open(int position, int score) {
        // position + 1 matches what the question screen sends: position 0 gives realquizid 1 and a
        // title ending in ": 1".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultQuizActivity.class)
                .putExtra("realquizid", position + 1).putExtra("voicestatus", 1)
                .putExtra("quiztstring", "बाबर से अकबर तक अभ्यास : " + (position + 1))
                .putExtra("catid", 1).putExtra("score", score).putExtra("position", position).putExtra("subjectid", 1);
        return Robolectric.buildActivity(ResultQuizActivity.class, intent).setup().get();
    }

    static String text(ResultQuizActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsAndSavesTheScoreOncePerQuiz() {
        // A score of 7 out of ten questions shows as 70, with 7 right and 10 − 7 = 3 wrong, and is
        // saved under catid 1 and realquizid 1.
        ResultQuizActivity screen = open(0, 7);
        assertEquals("70", text(screen, R.id.quizmarks));
        assertEquals(screen.getString(R.string.gc), text(screen, R.id.catname));
        assertEquals(R.drawable.mc, QuizListActivityTest.image(screen.findViewById(android.R.id.content), R.id.imageView4));
        assertEquals("मुग़ल शासक", text(screen, R.id.subjectname));
        assertEquals("1", text(screen, R.id.testno));
        assertEquals("7", text(screen, R.id.rightqucount));
        assertEquals("3", text(screen, R.id.wrongqucount));
        assertEquals("7", Screens.stored("SELECT score FROM quizscore WHERE catid = 1 AND realquizid = 1"));

        // Opening the same quiz again with 9 replaces that row rather than adding one, and the
        // quiz list then shows 90%.
        open(0, 9);
        assertEquals("1", Screens.stored("SELECT COUNT(*) FROM quizscore"));
        assertEquals("9", Screens.stored("SELECT score FROM quizscore WHERE catid = 1 AND realquizid = 1"));
        View row = QuizListActivityTest.row(QuizListActivityTest.open(1), 0);
        assertEquals("90%", QuizListActivityTest.text(row, R.id.result));
    }

    @Test
    public void gradeBandsChangeAtSixtyEightyAndAHundred() {
        // Each score is matched by index with its grade image and text: below 6 gives mn and gd
        // with the medal box hidden, 6 and 7 give mc, 8 and 9 give mb, and only 10 gives ma.
        int[] scores = {5, 6, 7, 8, 9, 10};
        int[] grades = {R.drawable.mn, R.drawable.mc, R.drawable.mc, R.drawable.mb, R.drawable.mb, R.drawable.ma};
        int[] texts = {R.string.gd, R.string.gc, R.string.gc, R.string.gb, R.string.gb, R.string.ga};
        ArrayList<QuizModel> quizzes = new ArrayList<>();
        for (int score : scores) {
            // The models differ only in their third argument, taken from scores, so adapter row i
            // must show the same grade image as the result screen does for that score.
            quizzes.add(new QuizModel("", 1, score, 1, 1, 1));
        }
        QuizListAdapter rows = new QuizListAdapter(RuntimeEnvironment.getApplication(), R.layout.quiz_one_row, quizzes);
        for (int i = 0; i < scores.length; i++) {
            ResultQuizActivity screen = open(0, scores[i]);
            assertEquals(grades[i], QuizListActivityTest.image(screen.findViewById(android.R.id.content), R.id.imageView4));
            assertEquals(screen.getString(texts[i]), text(screen, R.id.catname));
            // A null convertView makes the adapter inflate each row anew.
            assertEquals(grades[i], QuizListActivityTest.image(rows.getView(i, null, null), R.id.imageView2));
            assertEquals(scores[i] < 6 ? View.GONE : View.VISIBLE, screen.findViewById(R.id.medalbox).getVisibility());
        }
    }

    @Test
    public void theReviewMarksRightWrongAndUnansweredQuestions() {
        // Question 1 is answered right with b, question 2 wrong with a, and question 3 is left
        // alone; idling the main looper lets the clicks' posted work finish before the result
        // opens.
        QuizQuestionActivity first = QuizQuestionActivityTest.open(1, 0, 0, 0);
        first.findViewById(R.id.optb).performClick();
        QuizQuestionActivity second = QuizQuestionActivityTest.open(1, 0, 1, 1);
        second.findViewById(R.id.opta).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ResultQuizActivity screen = open(0, 1);
        // Review swaps the result box for the review box, whose list holds all ten questions of
        // the quiz.
        screen.findViewById(R.id.review).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.reviewbox).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.resultboxa).getVisibility());

        ListView list = screen.findViewById(R.id.listView1);
        assertEquals(10, list.getAdapter().getCount());
        View right = list.getAdapter().getView(0, null, list);
        View wrong = list.getAdapter().getView(1, null, list);
        View open = list.getAdapter().getView(2, null, list);
        // The row backgrounds tell the three cases apart: right_c, wrong_c, and button_custom_plan
        // for a question never answered.
        assertEquals(R.drawable.right_c, shadowOf(right.findViewById(R.id.l3).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.wrong_c, shadowOf(wrong.findViewById(R.id.l3).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.button_custom_plan, shadowOf(open.findViewById(R.id.l3).getBackground()).getCreatedFromResId());

        assertEquals("Answer : B \nबाबर", ((TextView) right.findViewById(R.id.textView8)).getText().toString());
        TextView rightOption = right.findViewById(R.id.optb);
        assertEquals(screen.getColor(R.color.green), rightOption.getCurrentTextColor());
        // getCompoundDrawables returns left, top, right and bottom, so index 2 is the tick drawn
        // at the right of the chosen option.
        assertEquals(R.drawable.ic_right, shadowOf(rightOption.getCompoundDrawables()[2]).getCreatedFromResId());
        assertEquals(screen.getColor(R.color.red), ((TextView) wrong.findViewById(R.id.opta)).getCurrentTextColor());
        assertEquals(View.VISIBLE, right.findViewById(R.id.exp).getVisibility());
        assertEquals(View.GONE, wrong.findViewById(R.id.exp).getVisibility());

        // Report starts a chooser that wraps a message/rfc822 mail intent whose text begins with
        // the numbered question.
        right.findViewById(R.id.buttonReport).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("Qu. 1. मुग़ल साम्राज्य की स्थापना किसने की?"));

        // Back while reviewing returns to the result box instead of leaving the screen.
        screen.onBackPressed();
        assertEquals(View.GONE, screen.findViewById(R.id.reviewbox).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.resultboxa).getVisibility());

        // a quiz past the category's last question opens with nothing to review
        ListView none = open(3, 0).findViewById(R.id.listView1);
        assertEquals(0, none.getAdapter().getCount());
    }

    @Test
    public void nextBackAndShare() {
        ResultQuizActivity screen = open(0, 7);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.buttonNext).getVisibility());
        // Next opens the quiz list at position 0 + 1; Retry opens it at the same position with
        // FLAG_ACTIVITY_CLEAR_TASK set.
        screen.findViewById(R.id.buttonNext).performClick();
        assertEquals(1, Screens.started(screen, QuizListActivity.class).getIntExtra("position", -1));

        screen.findViewById(R.id.retryButton).performClick();
        Intent back = Screens.started(screen, QuizListActivity.class);
        assertEquals(0, back.getIntExtra("position", -1));
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        screen.findViewById(R.id.share).performClick();
        // Share also goes through a chooser; the wrapped intent's text carries the percentage, 70%
        // for a score of 7.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("70%"));

        // With the same score, Next is visible for position 0 and gone for position 1.
        assertEquals(View.GONE, open(1, 7).findViewById(R.id.buttonNext).getVisibility());
    }
}
