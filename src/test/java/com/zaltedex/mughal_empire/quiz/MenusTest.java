/*
 * Checks that the quiz list, question and result screens share one menu. About opens
 * AboutActivity, contact opens a chooser around a send intent addressed to the email resource, and
 * more opens a market link, with nothing else started.
 */
package com.zaltedex.mughal_empire.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zaltedex.mughal_empire.R;
import com.zaltedex.mughal_empire.Screens;
import com.zaltedex.mughal_empire.activity.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenusTest {

    @Test
    public void theQuizScreensMenusOpenAboutMailAndTheStore() {
        // Set first, so screens that create a MediaPlayer get one.
        Screens.giveMedia();
        Activity[] screens = {QuizListActivityTest.open(1), QuizQuestionActivityTest.open(1, 0, 0, 0),
                ResultQuizActivityTest.open(0, 7)};
        for (Activity screen : screens) {
            // Drops any intent started during setup, so the checks see only what the menu
            // launches.
            shadowOf(screen).getNextStartedActivity();
            shadowOf(screen).clickMenuItem(R.id.about);
            Screens.started(screen, AboutActivity.class);

            shadowOf(screen).clickMenuItem(R.id.contact);
            // The started intent is a chooser, and the mail intent sits inside it as EXTRA_INTENT.
            Intent mail = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, mail.getAction());
            assertEquals(screen.getString(R.string.email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

            shadowOf(screen).clickMenuItem(R.id.more);
            Intent store = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market", store.getData().getScheme());
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
    }
}
