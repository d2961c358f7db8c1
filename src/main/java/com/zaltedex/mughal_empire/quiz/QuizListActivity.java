/*
 * Shows the quizzes of one category as a list. onCreate reads catid, subjectid and an optional
 * position from the launching intent and opens the bundled database through ExternalDbOpenHelper.
 * It sets the toolbar title, works out how many full quizzes the category's questions make, and
 * builds one QuizModel per quiz with its stored score and status. QuizListAdapter draws those
 * rows, and a tap starts PreQuizQuestionActivity with the same ids and the row index. The database
 * is used only inside onCreate, while the menu and back key lead to home, about, feedback mail or
 * the store page.
 */
package com.zaltedex.mughal_empire.quiz;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zaltedex.mughal_empire.R;
import com.zaltedex.mughal_empire.activity.AboutActivity;
import com.zaltedex.mughal_empire.activity.MyPersonalData;
import com.zaltedex.mughal_empire.dbhelper.ExternalDbOpenHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class QuizListActivity extends AppCompatActivity {

	/**
	 * Filled once in onCreate and handed to the adapter, which reads it by row position.
	 */
	ArrayList<QuizModel> quizList = new ArrayList<>();
	ListView listView;
	Toolbar toolbar;
	private SQLiteDatabase database;
	private static final String DB_NAME = MyPersonalData.dbname();
	/**
	 * position is the row to scroll to, or -1 when the intent carries none.
	 */
	int catid, subjectid, position;
	/**
	 * Questions per quiz, from the qucountquiz integer resource; the adapter reads the same
	 * resource, so its percentages use the same divisor.
	 */
	int qucountinquiz;
    int quizscorefinal;
	private AdView mAdView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.quizcategory);

		toolbar = findViewById(R.id.view);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Create an ad.
		mAdView = new AdView(this);
		mAdView.setAdUnitId(getResources().getString(R.string.ad_unit_id));
		mAdView.setAdSize(AdSize.BANNER);

		// The banner is built in code and appended to this container at full width.
		LinearLayout mAdContainer = findViewById(R.id.lone);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		mAdContainer.addView(mAdView, layoutParams);
		
		AdRequest adRequest = new AdRequest.Builder().build();

		// Start loading the ad in the background.
		mAdView.loadAd(adRequest);

		Intent iin = getIntent();
		Bundle b = iin.getExtras();
		// getInt returns 0 when the key is absent.
		catid = b.getInt("catid");
		subjectid = b.getInt("subjectid");

		if (getIntent().hasExtra("position")) {
			position = b.getInt("position");
		} else {
			position = -1;
		}
		qucountinquiz = getResources()
				.getInteger(R.integer.qucountquiz);
		ExternalDbOpenHelper dbOpenHelper = new ExternalDbOpenHelper(this,
				DB_NAME);
		database = dbOpenHelper.openDataBase();
		int tq;

		Cursor cu = database
				.rawQuery(
						"SELECT catname, subjects.subject FROM category LEFT JOIN subjects ON (subjects._id=category.subjectid) WHERE category._id="
								+ catid, null);
		// Expects one category row; the title puts the subject name first, then the category name,
		// as in "Subject : Category".
		cu.moveToFirst();
		String  catname = cu.getString(1) + " : "+  cu.getString(0);
				cu.close();
		getSupportActionBar().setTitle(catname);

		listView = findViewById(R.id.listView1);

		// Number of complete quizzes available in this category
		cu = database
				.rawQuery(
						"select category.catname, COUNT(questions._id)/"
								+ qucountinquiz + " AS tq   FROM questions "
								+ "INNER JOIN category ON questions.catid=category._id WHERE questions.catid="
								+ catid, null);
		cu.moveToFirst();
		String quiztitle = cu.getString(0) + " अभ्यास";
		// SQLite divides the two integers and drops the remainder: 23 questions at 10 per quiz
		// give tq 2, so the last 3 questions belong to no quiz.
		tq = cu.getInt(1);
		cu.close();
		
		Log.d("MIK tq", tq + "" );

		int status = 0;

		// Quiz numbers run from 1 to tq and match realquizid in quizscore; a quiz with no saved
		// row shows score 0 and status 0.
		for (int z = 1; z <= tq; z++) {
			Cursor cur = database
					.rawQuery(
							"SELECT *  FROM quizscore WHERE catid="
									+ catid + " AND " + "realquizid="
									+ z + " LIMIT 1", null);
			if (cur != null && cur.moveToFirst()) {
				// Read by column position from SELECT *, so the fourth column is the score and the
				// sixth the status; changing the column order of quizscore changes what is shown.
				quizscorefinal = cur.getInt(3);
				status = cur.getInt(5);

			}else{
				quizscorefinal = 0;
				status = 0;

			}
			cur.close();
			
			String qname = quiztitle+ " : " +Integer.toString(z);

			// stage is always 1 here.
			quizList.add(new QuizModel(qname, z, quizscorefinal, 1, catid, status));
		}

		QuizListAdapter adapter = new QuizListAdapter(this,
				R.layout.quiz_one_row, quizList);
		listView.setAdapter(adapter);
		// Scrolls back to the row index passed in by the caller.
		if (position > -1) {
			listView.setSelection(position);
		}

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterview, View view, int i,
									long l) {

				Intent intent = new Intent(QuizListActivity.this,
						PreQuizQuestionActivity.class);

				intent.putExtra("catid", catid);
				intent.putExtra("subjectid", subjectid);
				// The tapped row index, which is the quiz number minus one.
				intent.putExtra("position", i);

				startActivity(intent);

			}
		});
		// Nothing after this point reads the database, the click listener included.
		database.close();

		LinearLayout noqubox = findViewById(R.id.noqubox);

		// When there are fewer questions than one quiz needs, tq is 0 and the empty-state box
		// replaces the list.
		if(tq<1){
			listView.setVisibility(View.GONE);
			noqubox.setVisibility(View.VISIBLE);
		}else{
			listView.setVisibility(View.VISIBLE);
			noqubox.setVisibility(View.GONE);
		}

	}

	@SuppressLint("InlinedApi")
	public void gohome() {
		Intent i = new Intent(this, MainCategoryActivity.class);
		i.putExtra("subjectid", subjectid);
		i.putExtra("catid", catid);
		i.putExtra("wanttogo", "back");
		startActivity(i);
	}

	@Override
	public void onBackPressed() {
		gohome();
	}
	
	
	@Override
	public void onResume() {
		super.onResume();

	}
	
	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onDestroy() {

		super.onDestroy();

	}

	/**
	 * Tries the store app's search link first and opens the web page instead when no app handles
	 * market links.
	 */
	public void goappsa() {
		Intent intent = null;
		try {
			intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://search?q=pub:example_developer"));
			startActivity(intent);
		} catch (android.content.ActivityNotFoundException anfe) {
			intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/developer?id=example_developer"));
			startActivity(intent);
		}
	}

	public void goabout() {
		Intent about = new Intent(this, AboutActivity.class);
		startActivity(about);
	}

	/**
	 * Opens a chooser for a pre-filled feedback mail; a toast appears when nothing can send it.
	 */
	public void sendmaila() {
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("message/rfc822");
		emailIntent.putExtra(
				Intent.EXTRA_EMAIL,
				new String[] { getString(R.string.email) });
		emailIntent.putExtra(Intent.EXTRA_SUBJECT,"Feedback from "+getString(R.string.app_name));
		emailIntent
				.putExtra(Intent.EXTRA_TEXT, "Please write your feedback here.......");
		try {
			startActivity(Intent.createChooser(emailIntent, "Send mail..."));
		} catch (android.content.ActivityNotFoundException ex) {
			Toast.makeText(QuizListActivity.this,
					"There are no email clients installed.", Toast.LENGTH_SHORT)
					.show();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each handled item returns true to consume the event; any other item goes to the
		// superclass.
		switch (item.getItemId()) {
			case android.R.id.home:
				gohome();
				return true;

			case R.id.about:
				goabout();
				return true;
			case R.id.contact:

				sendmaila();
				return true;
			case R.id.more:
				goappsa();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

}
