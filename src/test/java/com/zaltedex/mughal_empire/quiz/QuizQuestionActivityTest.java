/*
 * Robolectric tests that open the quiz question screen from a launch intent, click its options,
 * buttons and back key, and check the card colours, the answer saved in the questions table, the
 * sounds and the intent each click starts. start builds the intent and runs the activity up to the
 * resumed state, open returns that activity, and card and text each read one view.
 * Screens.giveMedia runs before every test; stored rows are read through Screens.stored and
 * started intents through Screens.started.
 */
package com.zaltedex.mughal_empire.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.zaltedex.mughal_empire.R;
import com.zaltedex.mughal_empire.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class QuizQuestionActivityTest {

    @Before
    public void media() {
        Screens.giveMedia();
    }

    /** A question as the quiz reaches it: position is the quiz, qunumber the question in it. */
    public static QuizQuestionActivity open(int catid, int position, int qunumber, int score) {
        return start(catid, position, qunumber, score).get();
    }

    /**
     * Without a positive qunumber, neither qunumber nor score goes into the intent, which is how a
     * quiz's first question is opened; open(1, 0, 9, 6) sends qunumber 9 and score 6 instead, and
     * the screen numbers that question 10.
     */
    static ActivityController<QuizQuestionActivity> start(int catid, int position, int qunumber, int score) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizQuestionActivity.class)
                .putExtra("catid", catid).putExtra("subjectid", 1).putExtra("position", position);
        if (qunumber > 0) {
            intent.putExtra("qunumber", qunumber).putExtra("score", score);
        }
        // setup() creates, starts, resumes and shows the activity, so its views are laid out and
        // clickable when the test gets it.
        return Robolectric.buildActivity(QuizQuestionActivity.class, intent).setup();
    }

    static int card(QuizQuestionActivity screen, int id) {
        // Reads the card's default background colour, which the tests compare with the green or
        // red colour resource.
        return ((CardView) screen.findViewById(id)).getCardBackgroundColor().getDefaultColor();
    }

    static String text(QuizQuestionActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aRightFirstChoiceScoresAndShowsTheAnswer() {
        QuizQuestionActivity screen = open(1, 0, 0, 0);
        assertEquals("मुग़ल साम्राज्य की स्थापना किसने की?", text(screen, R.id.qu));
        assertEquals("21 अप्रैल 1526", text(screen, R.id.dated));
        Rect shown = new Rect();
        // getGlobalVisibleRect returns true with a positive height only if option b is on screen,
        // which needs the banner slot to take no room.
        assertTrue("the options are drawn above the empty banner slot",
                screen.findViewById(R.id.optb).getGlobalVisibleRect(shown) && shown.height() > 0);
        screen.findViewById(R.id.optb).performClick();

        // Option b is the right answer to question 1, so its card turns green and the letter is
        // written to yourans at once.
        assertEquals(screen.getResources().getColor(R.color.green), card(screen, R.id.b));
        assertEquals("b", Screens.stored("SELECT yourans FROM questions WHERE _id = 1"));
        // The Next button is still hidden right after the click; moving the main looper's clock on
        // by 500 ms runs the delayed step that shows the explanation box.
        assertEquals(View.GONE, screen.findViewById(R.id.nextb).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.expbox).getVisibility());
        assertEquals("Answer : B \nबाबर", text(screen, R.id.rightansinfo));
        assertTrue(text(screen, R.id.expl).startsWith("बाबर ने 1526 में"));

        screen.findViewById(R.id.nextb).performClick();
        // The next question's intent counts on from the extras: qunumber 0 + 1, score 0 + 1 for
        // the right answer, and the same quiz position.
        Intent next = Screens.started(screen, QuizQuestionActivity.class);
        assertEquals(1, next.getIntExtra("qunumber", 0));
        assertEquals(1, next.getIntExtra("score", 0));
        assertEquals(0, next.getIntExtra("position", -1));
    }

    @Test
    public void aWrongChoiceColoursRedAndScoresNothing() {
        // question 11 is "11b": the answer letter is what is left once the _id is taken out
        QuizQuestionActivity screen = open(1, 1, 0, 0);
        screen.findViewById(R.id.opta).performClick();
        assertEquals(screen.getResources().getColor(R.color.red), card(screen, R.id.a));
        // A wrong letter is stored just as a right one would be, and the score sent on stays 0.
        assertEquals("a", Screens.stored("SELECT yourans FROM questions WHERE _id = 11"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("Answer : B \nगुलबदन बेगम", text(screen, R.id.rightansinfo));
        screen.findViewById(R.id.nextb).performClick();
        assertEquals(0, Screens.started(screen, QuizQuestionActivity.class).getIntExtra("score", -1));
    }

    @Test
    public void leavingAQuestionReleasesItsThreeSounds() {
        ActivityController<QuizQuestionActivity> question = start(1, 1, 0, 0);
        QuizQuestionActivity screen = question.get();
        // The players are read before teardown so they can be checked after destroy; the shadow
        // reports END once a player is released, whether it played or not.
        MediaPlayer[] players = {screen.mpnext, screen.mpwrong, screen.mpright};
        // the wrong answer's sound is still playing when the screen pauses; the other two never played
        screen.findViewById(R.id.opta).performClick();
        question.pause().stop().destroy();
        for (MediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
    }

    @Test
    public void theLastQuestionLeadsToTheResult() {
        // Index 9 is the tenth and last question; answering c raises the score from 6 to 7, and
        // Next opens the result screen for realquizid 0 + 1 instead of another question.
        QuizQuestionActivity screen = open(1, 0, 9, 6);
        assertEquals("10", text(screen, R.id.qunum));
        screen.findViewById(R.id.optc).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        screen.findViewById(R.id.nextb).performClick();

        Intent result = Screens.started(screen, ResultQuizActivity.class);
        assertEquals(1, result.getIntExtra("realquizid", 0));
        assertEquals("बाबर से अकबर तक अभ्यास : 1", result.getStringExtra("quiztstring"));
        assertEquals(7, result.getIntExtra("score", 0));
        assertEquals(1, result.getIntExtra("catid", 0));
    }

    @Test
    public void theVoiceButtonSwitchesTheStoredStatus() {
        // The voice row with _id 1 starts at status 1, shown by the sound icon; each click flips
        // it between 1 and 0 and swaps the icon to match.
        QuizQuestionActivity screen = open(1, 0, 0, 0);
        ImageButton voice = screen.findViewById(R.id.voice);
        assertEquals(R.drawable.sound, shadowOf(voice.getDrawable()).getCreatedFromResId());
        voice.performClick();
        assertEquals("0", Screens.stored("SELECT status FROM voice WHERE _id = 1"));
        assertEquals(R.drawable.mute, shadowOf(voice.getDrawable()).getCreatedFromResId());
        voice.performClick();
        assertEquals("1", Screens.stored("SELECT status FROM voice WHERE _id = 1"));
        assertEquals(R.drawable.sound, shadowOf(voice.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void backAsksAndYesReturnsToTheQuizList() {
        QuizQuestionActivity screen = open(1, 1, 3, 2);
        // Back goes through onKeyDown, which must show the quiznoti dialog rather than leave.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.quiznoti), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the Yes click's work run before the test checks that the
        // list opens at the same position and category and that this screen finishes.
        shadowOf(Looper.getMainLooper()).idle();

        Intent list = Screens.started(screen, QuizListActivity.class);
        assertEquals(1, list.getIntExtra("position", -1));
        assertEquals(1, list.getIntExtra("catid", 0));
        assertTrue(screen.isFinishing());
    }
}
