package com.zaltedex.mughal_empire.dbhelper;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zaltedex.mughal_empire.activity.MyPersonalData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExternalDbOpenHelperTest {

    @Test
    public void aWrittenRowIsReadBackThroughANewHelper() {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase first = new ExternalDbOpenHelper(context, MyPersonalData.dbname()).openDataBase();
        ContentValues score = new ContentValues();
        score.put("realquizid", 2);
        score.put("catid", 1);
        score.put("score", 7);
        first.insert("quizscore", null, score);
        first.close();

        SQLiteDatabase second = new ExternalDbOpenHelper(context, MyPersonalData.dbname()).openDataBase();
        Cursor cursor = second.rawQuery("SELECT score FROM quizscore WHERE catid = 1 AND realquizid = 2", null);
        cursor.moveToFirst();
        assertEquals(1, cursor.getCount());
        assertEquals(7, cursor.getInt(0));
        cursor.close();
        Cursor subjects = second.rawQuery("SELECT COUNT(*) FROM subjects", null);
        subjects.moveToFirst();
        assertEquals(2, subjects.getInt(0));
        subjects.close();
        second.close();
    }
}
