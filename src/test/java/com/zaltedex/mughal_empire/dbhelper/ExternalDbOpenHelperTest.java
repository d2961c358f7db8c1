/*
 * Checks that a row written through one helper is read back through others. This shows that writes
 * reach the copied database file, which still holds the asset's two subjects.
 */
package com.zaltedex.mughal_empire.dbhelper;

import static org.junit.Assert.assertEquals;

import com.zaltedex.mughal_empire.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExternalDbOpenHelperTest {

    @Test
    public void aWrittenRowIsReadBackThroughANewHelper() {
        // each call opens the database through a helper of its own
        Screens.saveScore(1, 2, 7);
        assertEquals("1", Screens.stored("SELECT COUNT(*) FROM quizscore WHERE catid = 1 AND realquizid = 2"));
        assertEquals("7", Screens.stored("SELECT score FROM quizscore WHERE catid = 1 AND realquizid = 2"));
        assertEquals("2", Screens.stored("SELECT COUNT(*) FROM subjects"));
    }
}
