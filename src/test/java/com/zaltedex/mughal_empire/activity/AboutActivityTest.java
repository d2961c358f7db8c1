/*
 * Checks the about screen and MyPersonalData's markup. The about page opened from the quiz list's
 * menu must show its text with the markers removed and styled. Each kind of marker, used twice in
 * one string, must style only its own two pieces.
 */
package com.zaltedex.mughal_empire.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.QuoteSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import com.zaltedex.mughal_empire.R;
import com.zaltedex.mughal_empire.Screens;
import com.zaltedex.mughal_empire.quiz.QuizListActivity;
import com.zaltedex.mughal_empire.quiz.QuizListActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * The text a span covers, cut from its start and end in the Spanned.
     */
    static String spanned(Spanned text, Object span) {
        return text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
    }

    @Test
    public void theAboutItemShowsTheTextWithItsMarkup() {
        QuizListActivity quizList = QuizListActivityTest.open(1);
        shadowOf(quizList).clickMenuItem(R.id.about);
        AboutActivity about = Screens.next(quizList, AboutActivity.class);

        Spanned text = (Spanned) ((TextView) about.findViewById(R.id.abouttext)).getText();
        // No '*' or '^' left means the bold and superscript markers were consumed.
        assertEquals(-1, text.toString().indexOf('*'));
        assertEquals(-1, text.toString().indexOf('^'));
        TextAppearanceSpan[] styled = text.getSpans(0, text.length(), TextAppearanceSpan.class);
        // The styled span checked here covers the title, and the superscript covers a single
        // letter.
        assertEquals("मुग़ल साम्राज्य", spanned(text, styled[0]));
        assertEquals("ई", spanned(text, text.getSpans(0, text.length(), SuperscriptSpan.class)[0]));
    }

    @Test
    public void twoPiecesOfEachKindAreSpannedOverTheirOwnLetters() {
        MyPersonalData.context = RuntimeEnvironment.getApplication();
        // The markers are * bold, _ italic, ~ strike, // quote, ` subscript and ^ superscript.
        // Each pair must close on its own piece and not run on to the second one.
        Spanned text = (Spanned) new MyPersonalData().CustomSpannedText(
                "*b1* *b2* _i1_ _i2_ ~s1~ ~s2~ //q1// //q2// `d1` `d2` ^u1^ ^u2^");
        // The markers are dropped and the single spaces between pieces are kept.
        assertEquals("b1 b2 i1 i2 s1 s2 q1 q2 d1 d2 u1 u2", text.toString());

        StrikethroughSpan[] strike = text.getSpans(0, text.length(), StrikethroughSpan.class);
        QuoteSpan[] quote = text.getSpans(0, text.length(), QuoteSpan.class);
        SubscriptSpan[] sub = text.getSpans(0, text.length(), SubscriptSpan.class);
        SuperscriptSpan[] sup = text.getSpans(0, text.length(), SuperscriptSpan.class);
        assertEquals("s1 s2", spanned(text, strike[0]) + " " + spanned(text, strike[1]));
        assertEquals("q1 q2", spanned(text, quote[0]) + " " + spanned(text, quote[1]));
        assertEquals("d1 d2", spanned(text, sub[0]) + " " + spanned(text, sub[1]));
        assertEquals("u1 u2", spanned(text, sup[0]) + " " + spanned(text, sup[1]));
        // Strike and subscript pieces carry no TextAppearanceSpan, so the styled list skips s1,
        // s2, d1 and d2.
        StringBuilder styled = new StringBuilder();
        for (TextAppearanceSpan span : text.getSpans(0, text.length(), TextAppearanceSpan.class)) {
            styled.append(spanned(text, span)).append(' ');
        }
        // bold, italic, the quotes' colour and the superscripts' size
        assertEquals("b1 b2 i1 i2 q1 q2 u1 u2 ", styled.toString());
    }
}
