/*
 * Shows the outcome of a finished quiz and stores its score. onCreate reads the category, subject,
 * quiz number, position and score from the launching intent. It turns the score into a percentage
 * and a medal grade, then writes the score to the quizscore table, updating the row for the same
 * category and quiz number or inserting one. It then loads that quiz's questions into a list for
 * review and prepares an interstitial ad. Leaving goes through gohome: it closes the review panel
 * if open, else shows the loaded ad, else restarts QuizListActivity in a cleared task. The
 * database, player and review cursor opened in onCreate are released in onDestroy.
 */
package com.zaltedex.mughal_empire.quiz;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.zaltedex.mughal_empire.R;
import com.zaltedex.mughal_empire.activity.AboutActivity;
import com.zaltedex.mughal_empire.activity.MyPersonalData;
import com.zaltedex.mughal_empire.adapter.QuestionsAdapter;
import com.zaltedex.mughal_empire.dbhelper.ExternalDbOpenHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ResultQuizActivity extends AppCompatActivity{

	/**
	 * Static, so whichever instance ran onCreate last sets the value every instance and other
	 * classes in the package see.
	 */
	static int catid;
	int quizcount;
	private static final String DB_NAME = MyPersonalData.dbname();
	AppCompatButton buttonNext;
	AppCompatButton retryButton;
	AppCompatButton shareButton;
	int qucount;
	int countquiz;
	int qunumber;
	int quoffset;
	int percentmarks;
	TextView textname;
	TextView quizmarks;
	static int realquizid;
	int nextrealquizid;
	String quizname;
	static String todays;
	int score;
	String quiztstring;
	int position;
	static int currentstage;
	ListView listView ;
	Animation upanim;
	Animation downanim;
	Animation shake;
	View reviewbox;
	int qucountinquiz;
	LinearLayout resultbox;
	Toolbar toolbar;
	MediaPlayer mpright;
	int voicestatus;
	int subjectid;
	TextView subjectname;
	String subjectnamestring;
	RelativeLayout medalbox;

	private InterstitialAd mInterstitialAd;
	private SQLiteDatabase database;
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.result_quiz);
		toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Questions per quiz, from resources. It is the divisor for the percentage and the quiz
		// count and the page size of the review query, so a value of zero would throw
		// ArithmeticException on the percentage line.
		qucountinquiz = getResources().getInteger(R.integer.qucountquiz);
		reviewbox = findViewById(R.id.reviewbox);
		resultbox    = findViewById(R.id.resultboxa);

		// The activity must be started with extras, since getExtras returns null otherwise and the
		// next line would fail.
		Bundle extras = getIntent().getExtras();
		catid = extras.getInt("catid");
		subjectid   				= extras.getInt("subjectid");
		realquizid = extras.getInt("realquizid");
		position = extras.getInt("position");
		score = extras.getInt("score");
		quiztstring = extras.getString("quiztstring");
		// Bundle.getInt returns 0 when the key is absent: a missing voicestatus means no sound.
		voicestatus                          = extras.getInt("voicestatus");

		textname                    = findViewById(R.id.testname);
		textname.setText(quiztstring);

		// The player is created whatever voicestatus holds, which is why onDestroy releases it
		// unconditionally.
		mpright = MediaPlayer.create(ResultQuizActivity.this, R.raw.pc_sound);


		if (voicestatus == 1){
			mpright.start();
		}



		// This connection stays open for the activity's life because the review list's cursor
		// reads through it. It is closed in onDestroy.
		database = new ExternalDbOpenHelper(this, DB_NAME).openDataBase();

		String queryc = "select subject " +"FROM subjects "+  "WHERE _id="+subjectid;

		Cursor cursorx = database.rawQuery(queryc, null);
		// The loop keeps the last matching row. If no subject has this id, subjectnamestring stays
		// null.
		for (cursorx.moveToFirst(); !cursorx.isAfterLast(); cursorx.moveToNext()) {
			subjectnamestring = cursorx.getString(0);
		}
		cursorx.close();


		subjectname     =  findViewById(R.id.subjectname);
		subjectname.setText(subjectnamestring);
		medalbox        = findViewById(R.id.medalbox);

		TextView catname       = findViewById(R.id.catname);
		ImageView imageView4   = findViewById(R.id.imageView4);

		String gradetext;
		getSupportActionBar().setTitle(quiztstring);
		// Integer division truncates. A score of 7 of 10 gives 70, and 2 of 3 gives 66.
		percentmarks = ((score*100)/qucountinquiz);
		quizmarks                   = findViewById(R.id.quizmarks);
		quizmarks.setText(""+percentmarks);

		// Bands: below 60 hides the medal box, 60 to 79 and 80 to 99 pick the middle medals, and
		// 100 or more picks the top one. For example, 70 falls in the second branch.
		if (percentmarks<60){
			gradetext  = getString(R.string.gd);
			medalbox.setVisibility(View.GONE);
			imageView4.setImageResource(R.drawable.mn);
		}else if (percentmarks>=60 && percentmarks<80){
			imageView4.setImageResource(R.drawable.mc);
			gradetext  = getString(R.string.gc);
		}else if (percentmarks>=80 && percentmarks<100){
			imageView4.setImageResource(R.drawable.mb);
			gradetext  = getString(R.string.gb);
		}else{
			imageView4.setImageResource(R.drawable.ma);
			gradetext  = getString(R.string.ga);
		}

		// SQLite divides the integer COUNT by the per-quiz size, giving the number of complete
		// quizzes in the category. For example, 45 questions at 10 per quiz gives 4. The aggregate
		// without GROUP BY yields one row even when nothing matches.
		String query = "select COUNT(questions._id)/"+qucountinquiz+ ", category.catname, category.stage "
				+"FROM questions INNER JOIN category "
				+"ON questions.catid=category._id "
				+"WHERE questions.catid="+catid;

		Cursor cursor = database.rawQuery(query, null);
		for (cursor.moveToFirst(); !cursor.isAfterLast();  cursor.moveToNext()) {
			quizcount = cursor.getInt(0);
			quizname = cursor.getString(1);
			currentstage = cursor.getInt(2);
		}
		cursor.close();

		catname.setText(gradetext);

		Date date = new Date();
		// Day-month-year string stored with the score as datequiz.
		todays  = new SimpleDateFormat("dd-MM-yyyy").format(date);
		Log.d("MIK DATE",todays);
		ContentValues cv           =   new ContentValues();
		cv.put("realquizid", realquizid);
		cv.put("catid", catid);
		cv.put("score", score);
		cv.put("datequiz", todays);
		cv.put("status", 0);
		// As an aggregate this always returns one row, so moveToFirst and getInt(0) work even when
		// no score exists yet, with a count of 0.
		String selectQuery = "SELECT COUNT(_id), quizscore._id  FROM quizscore WHERE quizscore.catid="+catid +" AND realquizid="+realquizid ;
		Cursor c                    =   database.rawQuery(selectQuery, null);
		c.moveToFirst();
		int i                 =   c.getInt(0);
		int idfrom            =   c.getInt(1);
		c.close();



		// Keeps at most one row per category and quiz number. A retry overwrites the earlier score
		// and resets status to 0.
		if(i>0){
			database.update("quizscore", cv, "_id="+idfrom, null);
		}else{
			database.insert("quizscore", null, cv);
		}

		TextView testno             = findViewById(R.id.testno);
		TextView totalqunum         = findViewById(R.id.totalqunum);
		TextView rightqucount       = findViewById(R.id.rightqucount);
		TextView wrongqucount       = findViewById(R.id.wrongqucount);
		testno.setText(""+realquizid);
		totalqunum.setText(""+qucountinquiz);
		rightqucount.setText(""+score);
		// Example: 10 questions with 7 right shows 3 here.
		wrongqucount.setText(""+(qucountinquiz-score));

		buttonNext = findViewById(R.id.buttonNext);
		// Hides Next when this is the last complete quiz. With quizcount 4, positions 3 and above
		// hide it.
		if(position >= (quizcount-1)){
			buttonNext.setVisibility(View.GONE);
		}else{
			buttonNext.setVisibility(View.VISIBLE);
		}

		retryButton 				 = findViewById(R.id.retryButton);
		shareButton 				 = findViewById(R.id.share);

		buttonNext.setOnClickListener(new View.OnClickListener(){
			@Override public void onClick(View v) {
				gonext();
			}});

		retryButton.setOnClickListener(new View.OnClickListener(){
			@Override public void onClick(View v) {
				gohome();
			}
		});
		nextrealquizid = realquizid+1;
		// Same count as the first query but undivided. countquiz below therefore equals quizcount.
		String query2 = "select COUNT(questions._id) "
				+"FROM questions INNER JOIN category "
				+"ON questions.catid=category._id "
				+"WHERE questions.catid="+catid;

		Cursor cursor2 = database.rawQuery(query2, null);
		for (cursor2.moveToFirst(); !cursor2.isAfterLast();  cursor2.moveToNext()) {
			qucount = cursor2.getInt(0);
		}
		cursor2.close();

		countquiz                   = qucount/qucountinquiz;
		// With qunumber left at zero, position 2 at 10 per quiz gives offset 20, so the review
		// shows category questions 21 to 30.
		quoffset = qucountinquiz*position+qunumber;

		 listView = findViewById(R.id.listView1);
		String selectQueryOC = "SELECT * from questions WHERE questions.catid="+catid+" LIMIT "+qucountinquiz+" OFFSET "+quoffset;
		// This cursor is handed to the adapter and must stay open while the list shows. onDestroy
		// closes it before the database.
		Cursor cursorOC = database.rawQuery(selectQueryOC, null);

		QuestionsAdapter dataAdapterOC = new QuestionsAdapter(this,R.layout.quone,cursorOC,0);
		listView.setAdapter(dataAdapterOC);

		upanim = AnimationUtils.loadAnimation(this, R.anim.fade);
		downanim = AnimationUtils.loadAnimation(this, R.anim.fade_out);
		shake = AnimationUtils.loadAnimation(this, R.anim.shake);

		MobileAds.initialize(ResultQuizActivity.this,getString(R.string.app_id));

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.int_ad_unit_id));
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
		// Closing the ad continues the navigation gohome started, so showing the ad defers
		// gohomenow until it is dismissed.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				gohomenow();
			}
		});

	}

	/**
	 * Passes realquizid under the position key, where gohomenow passes position. No flags are set,
	 * so this result screen stays on the back stack.
	 */
	public void gonext() {
		Intent intenta 	 = new Intent(getBaseContext(), QuizListActivity.class);
		intenta.putExtra("catid", catid);
		intenta.putExtra("subjectid", subjectid);
		intenta.putExtra("position", realquizid);
		startActivity(intenta);
	}

	/**
	 * Takes a View so it can be bound as a click handler. The shared text embeds the quiz title
	 * and the truncated percentage.
	 */
	public void sharenow(View view) {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " Quiz Result");
		sharingIntent.putExtra(Intent.EXTRA_TEXT,"दिशारी एप की "+quiztstring+" में\n मेरा स्कोर "+percentmarks+"% है।  \n आप भी प्रयास करें। \n https://play.google.com/store/apps/details?id="+getPackageName());
		startActivity(Intent.createChooser(sharingIntent, "How do you want to share?"));
	}

	/**
	 * Swaps the result panel for the review list. gohome performs the reverse swap.
	 */
	public void goreview(View view) {
		reviewbox.startAnimation(upanim);
		reviewbox.setVisibility(View.VISIBLE);
		resultbox.setVisibility(View.GONE);

	}

	/**
	 * The rfc822 type narrows the chooser to mail apps. The catch turns a device with no handler
	 * into a toast instead of a crash.
	 */
	public void sendmaila() {
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("message/rfc822");
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.email)});
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback from " + (getString(R.string.app_name)));
		emailIntent.putExtra(Intent.EXTRA_TEXT, "Please write your feedback here.......");
		try {
			startActivity(Intent.createChooser(emailIntent, "Send mail..."));
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(ResultQuizActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

	}
	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Order matters: the adapter's cursor is closed before the database it reads from. The cast
	 * relies on the adapter set in onCreate.
	 */
	@Override public void onDestroy() {

		// This uses the same voicestatus test that started the sound in onCreate. The player is
		// created either way, so it is released either way.
		if (voicestatus == 1) {
			mpright.stop();
		}
		mpright.release();
		((QuestionsAdapter) listView.getAdapter()).getCursor().close();
		database.close();

		super.onDestroy();
	}

	public void goappsa() {
		Intent apps = new Intent(Intent.ACTION_VIEW);
		apps.setData(Uri.parse("market://search?q=pub:sample_dev"));
		startActivity(apps);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar's up arrow takes the same two-step path as the back key.
		switch (item.getItemId()) {
			case android.R.id.home:   gohome(); return true;
			case R.id.about:          goabout(); return true;
			case R.id.contact:        sendmaila(); return true;
			case R.id.more:           goappsa(); return true;
			default: return super.onOptionsItemSelected(item);
		}
	}
	public void goabout() {
		Intent intent 				 = new Intent(this,AboutActivity.class);
		intent.putExtra("page", "about");
		startActivity(intent);

	}
	/**
	 * NEW_TASK with CLEAR_TASK empties the task, so back from the quiz list cannot return to this
	 * result screen.
	 */
	public void gohomenow() {
		Intent intent 				 = new Intent(this,QuizListActivity.class);
		intent.putExtra("catid", catid);
		intent.putExtra("position", position);
		intent.putExtra("subjectid", subjectid);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}
	/**
	 * The first press only closes an open review panel. A later press leaves, through the ad when
	 * it has loaded.
	 */
	public void gohome() {
		if(reviewbox.getVisibility()==View.VISIBLE) {
			resultbox.setVisibility(View.VISIBLE);
			reviewbox.startAnimation(downanim);
			reviewbox.setVisibility(View.GONE);
		}else{
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			} else {
				gohomenow();
			}
		}
	}

    /**
     * Routing back through gohome means the system back key never finishes this activity directly.
     */
    @Override public void onBackPressed() {
		gohome();
    }

}
