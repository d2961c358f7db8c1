/*
 * Shows one subject's categories. The subject id from the intent selects the toolbar title and
 * drives a grouped query that counts each category's questions, whole quizzes, saved score and
 * questions whose yourans is '0', for the row adapter. A tap passes the category and subject ids
 * to QuizListActivity. When that screen comes back here with a catid, the list scrolls to that
 * category.
 */
package com.zaltedex.mughal_empire.quiz;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zaltedex.mughal_empire.R;
import com.zaltedex.mughal_empire.activity.IndexActivity;
import com.zaltedex.mughal_empire.activity.MyPersonalData;
import com.zaltedex.mughal_empire.adapter.CategoryAdaptor;
import com.zaltedex.mughal_empire.dbhelper.ExternalDbOpenHelper;

/**
 * Lists the categories of one subject with their quiz and question counts and score bar, and opens
 * QuizListActivity for the tapped category.
 */
public class MainCategoryActivity extends AppCompatActivity {

    /**
     * Kept in a field because the click listener must pass it on to QuizListActivity.
     */
    int subjectid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listscreen);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle b = getIntent().getExtras();
        subjectid = b.getInt("subjectid");
        String subject = String.valueOf(subjectid);

        SQLiteDatabase database = new ExternalDbOpenHelper(this, MyPersonalData.dbname()).openDataBase();
        Cursor cu = database.rawQuery("SELECT subject FROM subjects WHERE _id = ?", new String[]{subject});
        if (cu.moveToFirst()) {
            getSupportActionBar().setTitle(cu.getString(0));
        }
        cu.close();

        // Questions per quiz. It is bound as a string, and SQLite turns it back into a number for
        // the division.
        String qucountquiz = String.valueOf(getResources().getInteger(R.integer.qucountquiz));
        // COUNT divided by the bound value is integer division, so only whole quizzes count: 25
        // questions at 10 a quiz give 2. The score total is a subquery rather than a join, so it
        // is not repeated once per question row, and IFNULL turns a category with no saved scores
        // into 0. SUM of the yourans = '0' comparison counts the rows where it holds.
        Cursor cursor = database.rawQuery("SELECT category._id, category.catname, category.img, "
                + "COUNT(questions._id) AS TotalQu, COUNT(questions._id) / ? AS totalquizzes, "
                + "(SELECT IFNULL(SUM(score), 0) FROM quizscore WHERE quizscore.catid = category._id) AS scoring, "
                + "SUM(questions.yourans = '0') AS NewQu "
                + "FROM category LEFT JOIN questions ON questions.catid = category._id "
                + "WHERE category.subjectid = ? GROUP BY category._id ORDER BY category._id", new String[]{qucountquiz, subject});

        ListView listView = findViewById(R.id.listView1);
        listView.setAdapter(new CategoryAdaptor(this, R.layout.category_row, cursor, 0));

        // QuizListActivity comes back with the category it showed: scroll to its row.
        if (b.containsKey("catid")) {
            int catid = b.getInt("catid");
            // Compares every row's _id with catid. The adapter moves the cursor to each row's
            // position itself when drawing, so ending past the last row does not change what the
            // rows show.
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                if (cursor.getInt(0) == catid) {
                    listView.setSelection(cursor.getPosition());
                }
            }
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainCategoryActivity.this, QuizListActivity.class);
                // id is the category's _id from the tapped row.
                intent.putExtra("catid", (int) id);
                intent.putExtra("subjectid", subjectid);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // CLEAR_TOP reuses an IndexActivity already in the back stack and drops the screens
            // above it. Merely finishing would return to whatever started this screen, which can
            // be QuizListActivity's back press.
            Intent intent = new Intent(this, IndexActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
