/*
 * Previews one quiz before it starts. From the category id and the zero-based quiz position in the
 * intent, it titles the toolbar with the category name and the quiz number, and lists that quiz's
 * slice of the category's questions. The start button passes the same three values to
 * QuizQuestionActivity, which begins at the first question of that slice.
 */
package com.zaltedex.mughal_empire.quiz;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zaltedex.mughal_empire.R;
import com.zaltedex.mughal_empire.activity.MyPersonalData;
import com.zaltedex.mughal_empire.adapter.QuCursorAdapterNew;
import com.zaltedex.mughal_empire.dbhelper.ExternalDbOpenHelper;

/**
 * Lists the questions of one quiz, the same block QuizQuestionActivity will ask, and starts the
 * quiz at its first question.
 */
public class PreQuizQuestionActivity extends AppCompatActivity {

    int catid, subjectid, position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prequiz);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle b = getIntent().getExtras();
        catid = b.getInt("catid");
        subjectid = b.getInt("subjectid");
        // Zero-based, so the first quiz is 0 and the title adds 1.
        position = b.getInt("position");
        int qucountinquiz = getResources().getInteger(R.integer.qucountquiz);

        SQLiteDatabase database = new ExternalDbOpenHelper(this, MyPersonalData.dbname()).openDataBase();
        Cursor cu = database.rawQuery("SELECT catname FROM category WHERE _id = ?", new String[]{String.valueOf(catid)});
        if (cu.moveToFirst()) {
            getSupportActionBar().setTitle(cu.getString(0) + " अभ्यास : " + (position + 1));
        }
        cu.close();

        // LIMIT and OFFSET pick the quiz's block: with 10 questions a quiz, position 1 gives
        // OFFSET 10, which is rows 11 to 20. The _id is repeated as quid and the question text is
        // named quname for the row adapter.
        Cursor cursor = database.rawQuery("SELECT _id, _id AS quid, question AS quname FROM questions "
                + "WHERE catid = ? LIMIT ? OFFSET ?", new String[]{String.valueOf(catid),
                String.valueOf(qucountinquiz), String.valueOf(position * qucountinquiz)});
        ListView listView = findViewById(R.id.listView1);
        listView.setAdapter(new QuCursorAdapterNew(this, R.layout.prequiz_row, cursor, 0));

        Button start = findViewById(R.id.start);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PreQuizQuestionActivity.this, QuizQuestionActivity.class);
                intent.putExtra("catid", catid);
                intent.putExtra("subjectid", subjectid);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Returns to the quiz list that opened this preview.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
