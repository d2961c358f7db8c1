/*
 * Runs the launcher screen: it reads every subject with its category count from the question
 * database into a list, and a tap opens MainCategoryActivity for that subject's id. When the
 * starting intent carries a message, as a notification's does, the title and the marked-up message
 * appear once in a dialog.
 */
package com.zaltedex.mughal_empire.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zaltedex.mughal_empire.R;
import com.zaltedex.mughal_empire.adapter.CatCursorAdapterNew;
import com.zaltedex.mughal_empire.dbhelper.ExternalDbOpenHelper;
import com.zaltedex.mughal_empire.quiz.MainCategoryActivity;

/**
 * The launcher screen: lists the subjects, each with its number of categories, and shows a pushed
 * message once when a notification opens it.
 */
public class IndexActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored for MyPersonalData before its markup parser is used on a pushed message.
        MyPersonalData.context = getApplicationContext();
        setContentView(R.layout.listscreen);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.app_name);

        SQLiteDatabase database = new ExternalDbOpenHelper(this, MyPersonalData.dbname()).openDataBase();
        // The LEFT JOIN with COUNT over category._id keeps a subject that has no categories and
        // counts it as 0, because COUNT skips the NULLs of unmatched rows. The first column is
        // named _id because CursorAdapter needs one. With the tests' data this gives two rows,
        // counted 2 and 1.
        Cursor cursor = database.rawQuery("SELECT subjects._id, subjects.subject AS catnamea, subjects._id AS catid, "
                + "COUNT(category._id) AS qucount FROM subjects LEFT JOIN category ON category.subjectid = subjects._id "
                + "GROUP BY subjects._id ORDER BY subjects._id", null);

        ListView listView = findViewById(R.id.listView1);
        listView.setAdapter(new CatCursorAdapterNew(this, R.layout.index_row, cursor, 0));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(IndexActivity.this, MainCategoryActivity.class);
                // id is the row's _id, which is the subject's _id; the test taps row 1 and expects
                // subjectid 2.
                intent.putExtra("subjectid", (int) id);
                startActivity(intent);
            }
        });

        // A notification opens this screen with the pushed title and message.
        if (savedInstanceState == null && getIntent().hasExtra("message")) {
            // A null saved state limits the dialog to the first creation, so it does not appear
            // again when the activity is recreated, for example after a rotation.
            new AlertDialog.Builder(this)
                    .setTitle(getIntent().getStringExtra("title"))
                    .setMessage(new MyPersonalData().CustomSpannedText(getIntent().getStringExtra("message")))
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }
}
