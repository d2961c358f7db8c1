/*
 * Runs one multiple-choice question of a numbered quiz and chains itself to the next question or
 * to ResultQuizActivity. onCreate reads the category, quiz position, question index and running
 * score from the Intent, opens the bundled SQLite database, and loads the question row at offset
 * position times quiz size plus index. It Base64-decodes and HTML-flattens the texts, then wires
 * the four option buttons. A first-try choice is written to the questions table, and every choice
 * colours its card; a correct first try also adds to score, and after a short delay the answer and
 * explanation appear with a Next button. Next starts a new instance of this activity carrying the
 * score forward, or the result screen when this was the last question.
 */
package com.zaltedex.mughal_empire.quiz;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zaltedex.mughal_empire.R;
import com.zaltedex.mughal_empire.activity.AboutActivity;
import com.zaltedex.mughal_empire.activity.MyPersonalData;
import com.zaltedex.mughal_empire.dbhelper.ExternalDbOpenHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.Tracker;

import java.io.UnsupportedEncodingException;

public class QuizQuestionActivity extends AppCompatActivity {
    /**
     * Database file name used by every instance; the helper opens it in onCreate and the
     * connection lands in the static database field.
     */
    private static final String DB_NAME = MyPersonalData.dbname();
    int catid, subjectid;
    /**
     * 1 plays sounds and 0 is muted; mirrors the status column of the voice table and is passed on
     * to the result screen.
     */
    int voicestatus;
    /**
     * Players for the next, right and wrong cues; onCreate creates them only when voice is on, so
     * any of them may be null.
     */
    MediaPlayer mpnext, mpright, mpwrong;
    String id;
    String qu;
    String opta, optb, optc, optd;
    /**
     * Correct option letter once decoded and stripped of the question id; the option handlers
     * compare it against "a" to "d".
     */
    String ans;
    String explanation;
    String img;
    /**
     * qunumber is the zero-based index within this quiz, qucountinquiz the quiz size from
     * resources, quoffset the row offset within the category, position the zero-based quiz index
     * and realquizid its one-based label.
     */
    int qunumber, qucount, qucountinquiz, quoffset, position, realquizid;
    /**
     * Static, so the connection opened by the latest onCreate is the one every handler and saveans
     * write through.
     */
    private static SQLiteDatabase database;
    Button nextb;

    TextView dated;
    String datedtext;
    String quizname;
    String quiztstring;
    TextView right_ans;
    LinearLayout expbox;
    ImageView marks;
    Animation marksanim;
    private AdView mAdView;
    private Tracker mTracker;
    Button opta_view,optb_view,optc_view,optd_view;
    /**
     * True until a wrong option is chosen; only choices made while it is true are saved and
     * scored.
     */
    boolean firsttry;
    /**
     * remain counts the questions left including this one, so a value of 1 marks the last question
     * of the quiz.
     */
    int countquiz, remain, score;
    CardView ca, cb, cc, cd;
    Toolbar toolbar;

    /**
     * Posted 500 ms after a choice so the card colour and sound register before the answer box
     * appears.
     */
    Runnable gonext = new Runnable() {

        @Override
        public void run() {
            nextqu();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The banner is built in code and added at the end of the lone layout, spanning its full
        // width.
        mAdView = new AdView(this);
        mAdView.setAdUnitId(getResources().getString(R.string.ad_unit_id));
        mAdView.setAdSize(AdSize.BANNER);
        LinearLayout lone = findViewById(R.id.lone);

        LinearLayout.LayoutParams lpar = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lone.addView(mAdView, lpar);
        AdRequest adrequest = new AdRequest.Builder().build();
        mAdView.loadAd(adrequest);

        // The launching Intent must carry extras, since getExtras is dereferenced directly; any
        // missing int key reads as 0.
        Bundle extra = getIntent().getExtras();
        catid = extra.getInt("catid");
        subjectid = extra.getInt("subjectid");
        position = extra.getInt("position");

        // The first question of a quiz is launched without qunumber; later screens receive it from
        // the previous one.
        if (getIntent().hasExtra("qunumber")) {
            qunumber = extra.getInt("qunumber");
        }else{
            qunumber=0;
        }
        // Score arrives from the previous question, so it accumulates along the chain of screens;
        // it is 0 when absent.
        score = extra.getInt("score");
        firsttry = true;
        qucountinquiz = getResources().getInteger(R.integer.qucountquiz);
        TextView qunumv = findViewById(R.id.qunum);
        final TextView qu_view = findViewById(R.id.qu);
        final ImageView qu_img_view = findViewById(R.id.qu_img);
        opta_view = findViewById(R.id.opta);
        optb_view = findViewById(R.id.optb);
        optc_view = findViewById(R.id.optc);
        optd_view = findViewById(R.id.optd);
        dated = findViewById(R.id.dated);
        right_ans = findViewById(R.id.rightansinfo);
        expbox = findViewById(R.id.expbox);
        // The explanation box and the Next button stay hidden until showexp runs after a choice.
        expbox.setVisibility(View.GONE);
        nextb = findViewById(R.id.nextb);
        nextb.setVisibility(View.GONE);

        ca = findViewById(R.id.a);
        cb = findViewById(R.id.b);
        cc = findViewById(R.id.c);
        cd = findViewById(R.id.d);

        // Reassigns the static connection each time a question screen is created.
        database = new ExternalDbOpenHelper(this, DB_NAME).openDataBase();
        //  for voice  off on

        final Cursor voicestatusc = database.rawQuery("SELECT status  FROM voice LIMIT 1", null);
        // Reads the stored sound setting; the voice table must hold a row, or getInt on the empty
        // cursor throws.
        voicestatusc.moveToFirst();
        voicestatus = voicestatusc.getInt(0);
        voicestatusc.close();

        // COUNT is an aggregate, so this yields one row and the loop keeps its values: the
        // category's question total and its name.
        Cursor qucountc = database.rawQuery("select COUNT(questions._id), category.catname FROM questions INNER JOIN category ON questions.catid=category._id WHERE questions.catid=" + catid, null);
        qucountc.moveToFirst();

        while (!qucountc.isAfterLast()) {
            qucount = qucountc.getInt(0);
            quizname = qucountc.getString(1);
            qucountc.moveToNext();
        }
        qucountc.close();
        // Whole quizzes in the category by integer division, e.g. 45 questions with 10 per quiz
        // gives 4.
        countquiz = qucount / qucountinquiz;
        // Row offset of this question within the category, e.g. position 2, qunumber 3 and 10 per
        // quiz give offset 23, the 24th question.
        quoffset = position * qucountinquiz + qunumber;

        realquizid = position + 1;


        // Title shown at the top of the screen and forwarded to the result screen.
        quiztstring = quizname + " अभ्यास : " + realquizid;
        TextView querytitle = findViewById(R.id.quiztitle);
        querytitle.setText(quiztstring);




        final ImageButton voiceButton = findViewById(R.id.voice);
        if (voicestatus == 1) {
            voiceButton.setImageResource(R.drawable.sound);
        } else {
            voiceButton.setImageResource(R.drawable.mute);
        }

        voiceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {


                ContentValues newvoice = new ContentValues();


                // Toggling writes the new status to row _id 1 and flips the field; players are not
                // created here, so turning sound on mid-question stays silent until the next
                // screen, as the handlers check for null.
                if (voicestatus == 1) {
                    newvoice.put("status", 0);
                    database.update("voice", newvoice, "_id=1", null);
                    voiceButton.setImageResource(R.drawable.mute);
                    voicestatus = 0;
                } else {
                    newvoice.put("status", 1);
                    database.update("voice", newvoice, "_id=1", null);
                    voiceButton.setImageResource(R.drawable.sound);
                    voicestatus = 1;
                }
            }
        });
        // end voice code
        Cursor quc = database.rawQuery("SELECT * from questions WHERE questions.catid=" + catid + " LIMIT 1 OFFSET " + quoffset, null);
        // Fetches the single question at quoffset; the column indices below follow the questions
        // table: 0 id, 1 text, 2 to 5 options, 6 answer, 11 explanation, 12 date text, 13 image.
        quc.moveToFirst();

        id = quc.getString(0);
        qu = quc.getString(1);
        opta = quc.getString(2);
        optb = quc.getString(3);
        optc = quc.getString(4);
        optd = quc.getString(5);
        ans = quc.getString(6);
        explanation = quc.getString(11);
        img = quc.getString(13);
        datedtext=quc.getString(12);

        // decode qusestion and options
        try {
            // Each text is Base64- then UTF-8-decoded; newlines become <br /> before HTML parsing,
            // since the parser would fold raw newlines into spaces, and toString keeps plain text
            // with the breaks.
            qu = new String(Base64.decode(qu, Base64.DEFAULT), "UTF-8");
            qu = qu.replace("\n", "<br />");
            qu = QuizQuestionActivity.fromHtml(qu).toString();


            opta = new String(Base64.decode(opta, Base64.DEFAULT), "UTF-8");
            opta = opta.replace("\n", "<br />");
            opta = QuizQuestionActivity.fromHtml(opta).toString();

            optb = new String(Base64.decode(optb, Base64.DEFAULT), "UTF-8");
            optb = optb.replace("\n", "<br />");
            optb = QuizQuestionActivity.fromHtml(optb).toString();

            optc = new String(Base64.decode(optc, Base64.DEFAULT), "UTF-8");
            optc = optc.replace("\n", "<br />");
            optc = QuizQuestionActivity.fromHtml(optc).toString();

            optd = new String(Base64.decode(optd, Base64.DEFAULT), "UTF-8");
            optd = optd.replace("\n", "<br />");
            optd = QuizQuestionActivity.fromHtml(optd).toString();

            // The answer is decoded but not HTML-parsed, as it is compared as a raw string; the
            // question id is then removed from it with replaceAll, so a decoded value such as
            // "12b" for id 12 leaves "b".
            ans = new String(Base64.decode(ans, Base64.DEFAULT), "UTF-8");

            // Explanation newlines are not converted to <br /> first, so its raw line breaks fold
            // into spaces when parsed.
            explanation = new String(Base64.decode(explanation, Base64.DEFAULT), "UTF-8");
            explanation = fromHtml(explanation).toString();
            explanation = fromHtml(explanation).toString();
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // end of decode qusestion and options
        ans=ans.replaceAll(id,"");

        qu_view.setText(qu);
        // These placeholder values mean no explanation: the text is blanked and the box stays
        // hidden, though showexp still shows the answer later.
        if(explanation.equals("nothing") || explanation .equals("") || explanation .equals("MA==") || explanation.equals("0") ){
            explanation="";
            expbox.setVisibility(View.GONE);
        }

        // The displayed number is one-based.
        qunumv.setText(qunumber + 1 + "");
        opta_view.setText(opta);
        optb_view.setText(optb);
        optc_view.setText(optc);
        optd_view.setText(optd);
        // Loading qusestion image
        if (img.equals("") || img.equals("0") || img.equals(" ") || img.equals("no")) {
            // Placeholder image values hide the image view entirely.
            qu_img_view.setVisibility(View.GONE);
        } else {
			// Bare names become a URL under the app's web base, e.g. "fort" becomes weblink() +
			// "images/fort.jpg"; values starting with http are used as given.
			if (!img.startsWith("http")) {
                img = MyPersonalData.weblink()  + "images/" + img + ".jpg";
                }
            if (img.equals("")) {

                qu_img_view.setVisibility(View.GONE);

            }else {
                qu_img_view.setVisibility(View.VISIBLE);

                // Glide loads asynchronously into the view; DiskCacheStrategy.ALL keeps both the
                // downloaded and the resized image on disk for repeat visits.
                Glide.with(this)
                        .load(img)
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                        .into(qu_img_view);
            }


        }
        // The date line shows only for category 1, and only when the stored text is not "0"; every
        // other category hides it.
        if (datedtext != null && datedtext.equals("0")) {
            dated.setVisibility(View.GONE);
        }else if(catid==1) {
            dated.setVisibility(View.VISIBLE);
            dated.setText(datedtext);
        }else {
            dated.setVisibility(View.GONE);
        }
// saving for quiz your ans
        ContentValues cv = new ContentValues();
        // Resets this question's stored answer to "0" before the user picks, so each run starts
        // unanswered.
        cv.put("yourans", "0");
        database.update("questions", cv, "_id=" + id, null);
        quc.close();
// end of quiz your ans

        if (voicestatus == 1) {
            // Players exist only when sound is on at load; otherwise they stay null and the null
            // checks in the handlers skip playback.
            mpright = MediaPlayer.create(QuizQuestionActivity.this, R.raw.right);
            mpwrong = MediaPlayer.create(QuizQuestionActivity.this, R.raw.wrongnew);
            mpnext = MediaPlayer.create(QuizQuestionActivity.this, R.raw.next);
        }


        // for progressbar
        Cursor mycursor = database
                .rawQuery(
                        "SELECT COUNT(*) AS qucount FROM questions WHERE questions.catid= "
                                + catid + "", null);
        mycursor.moveToFirst();
        qucount = mycursor.getInt(0);
        mycursor.close();

        // e.g. 10 per quiz at qunumber 9 gives remain 1, so the next step leads to the result
        // screen.
        remain = qucountinquiz - qunumber;

        // The two progress segments share the row by weight: with 10 per quiz at qunumber 3, par1
        // weighs 3 and par2 weighs 7.
        LinearLayout.LayoutParams par1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, qunumber);

        LinearLayout.LayoutParams par2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, remain);

        LinearLayout done = findViewById(R.id.done);
        LinearLayout remainl = findViewById(R.id.remain);

        // done takes par2, the remaining-count weight, and remainl takes par1, the answered-count
        // weight.
        done.setLayoutParams(par2);

        remainl.setLayoutParams(par1);

        // End for progressbar
        // for animation
        marks = findViewById(R.id.marks);

        marksanim = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.marks_anim_new);

        // Each option handler follows the same steps: lock all four buttons at once so a second
        // tap cannot score twice, record the letter while firsttry holds, then mark the card green
        // or red and post gonext.
        opta_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                opta_view.setEnabled(false);
                optb_view.setEnabled(false);
                optc_view.setEnabled(false);
                optd_view.setEnabled(false);

                if (firsttry == true) {

                    // Only a first-try choice is written to yourans.
                    saveans(id, "a");
                }

                if (ans.equals("a")) {

                    ca.setCardBackgroundColor(getResources().getColor(R.color.green));
                    opta_view.setTextColor(getResources().getColor(R.color.primary_text));

                    opta_view.setEnabled(false);
                    optb_view.setEnabled(false);
                    optc_view.setEnabled(false);
                    optd_view.setEnabled(false);

                    // Posting on a view runs gonext on the UI thread after 500 ms; optd_view
                    // serves as the poster in every handler.
                    optd_view.postDelayed(gonext, 500);

                    if (voicestatus == 1 && mpright != null) {
                        mpright.start();
                    }
                    // Score rises only for a correct first choice, e.g. a score of 4 on entry
                    // becomes 5.
                    if (firsttry == true) {
                        score = score + 1;
                        marks.setVisibility(View.VISIBLE);
                    }

                } else {



                    // A wrong choice also moves on after 500 ms; the answer box that follows shows
                    // the correct option.
                    optd_view.postDelayed(gonext, 500);
                    marks.setVisibility(View.VISIBLE);

                    if (voicestatus == 1 && mpwrong != null) {
                        mpwrong.start();
                    }


                    opta_view.setEnabled(false);

                    ca.setCardBackgroundColor(getResources().getColor(R.color.red));
                    // Clearing firsttry stops any later choice on this screen from being saved or
                    // scored.
                    firsttry = false;
                }
            }

        });

        // Same flow as option A, for letter b.
        optb_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                opta_view.setEnabled(false);
                optb_view.setEnabled(false);
                optc_view.setEnabled(false);
                optd_view.setEnabled(false);


                if (firsttry == true) {

                    saveans(id, "b");
                }

                if (ans.equals("b")) {

                    cb.setCardBackgroundColor(getResources().getColor(R.color.green));

                    optb_view.setTextColor(getResources().getColor(R.color.primary_text));
                    opta_view.setEnabled(false);
                    optb_view.setEnabled(false);
                    optc_view.setEnabled(false);
                    optd_view.setEnabled(false);

                    optd_view.postDelayed(gonext, 500);
                    if (voicestatus == 1 && mpright != null) {
                        mpright.start();
                    }
                    if (firsttry == true) {
                        score = score + 1;
                        marks.setVisibility(View.VISIBLE);
                    }
                } else {


                    optd_view.postDelayed(gonext, 500);
                    marks.setVisibility(View.VISIBLE);

                    if (voicestatus == 1 && mpwrong != null) {
                        mpwrong.start();
                    }


                    optb_view.setEnabled(false);
                    cb.setCardBackgroundColor(getResources().getColor(R.color.red));
                    firsttry = false;

                }
            }

        });

        // Same flow as option A, for letter c.
        optc_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                opta_view.setEnabled(false);
                optb_view.setEnabled(false);
                optc_view.setEnabled(false);
                optd_view.setEnabled(false);
                if (firsttry == true) {

                    saveans(id, "c");
                }
                if (ans.equals("c")) {
                    cc.setCardBackgroundColor(getResources().getColor(R.color.green));
                    optc_view.setTextColor(getResources().getColor(R.color.primary_text));
                    opta_view.setEnabled(false);
                    optb_view.setEnabled(false);
                    optc_view.setEnabled(false);
                    optd_view.setEnabled(false);
                    optd_view.postDelayed(gonext, 500);
                    if (voicestatus == 1 && mpright != null) {
                        mpright.start();
                    }
                    if (firsttry == true) {
                        score = score + 1;
                        marks.setVisibility(View.VISIBLE);
                    }
                } else {


                    optd_view.postDelayed(gonext, 500);
                    marks.setVisibility(View.VISIBLE);

                    if (voicestatus == 1 && mpwrong != null) {
                        mpwrong.start();
                    }


                    optc_view.setEnabled(false);
                    cc.setCardBackgroundColor(getResources().getColor(R.color.red));
                    firsttry = false;


                }

            }
        });
        // Same flow as option A, for letter d.
        optd_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                opta_view.setEnabled(false);
                optb_view.setEnabled(false);
                optc_view.setEnabled(false);
                optd_view.setEnabled(false);
                if (firsttry == true) {

                    saveans(id, "d");
                }
                if (ans.equals("d")) {

                    cd.setCardBackgroundColor(getResources().getColor(R.color.green));
                    optd_view.setTextColor(getResources().getColor(R.color.primary_text));

                    opta_view.setEnabled(false);
                    optb_view.setEnabled(false);
                    optc_view.setEnabled(false);
                    optd_view.setEnabled(false);

                    optd_view.postDelayed(gonext, 500);
                    if (voicestatus == 1 && mpright != null) {
                        mpright.start();
                    }
                    if (firsttry == true) {
                        score = score + 1;
                        marks.setVisibility(View.VISIBLE);
                    }
                } else {


                    optd_view.postDelayed(gonext, 500);
                    marks.setVisibility(View.VISIBLE);

                    if (voicestatus == 1 && mpwrong != null) {
                        mpwrong.start();
                    }


                    optd_view.setEnabled(false);
                    cd.setCardBackgroundColor(getResources().getColor(R.color.red));
                    firsttry = false;

                }

            }
        });

        if (mpright != null) {
            if (mpright.isPlaying()) {
                mpright.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    public void onCompletion(MediaPlayer arg0) {
                        mpright.release();
                    }
                });
            }
        }
        nextb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // One tap moves on once: a second tap would start the next screen again.
                nextb.setEnabled(false);
                // Starts the next question or the result screen, carrying the score and quiz
                // identifiers.
                gonextdairect();
            }
        });
    }

/**
 * Uses the legacy mode on Android N and later and the older one-argument call before it, so both
 * paths parse alike; the suppression covers that older call.
 */
@SuppressWarnings("deprecation")
public static Spanned fromHtml(String source) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
    } else {
        return Html.fromHtml(source);
    }
}

    /**
     * Called through gonext after a choice; it picks the next target by remain and normalises an
     * empty or "nothing" explanation, then shows the answer box through showexp, leaving the
     * actual move to the Next button.
     */
    public void nextqu() {
        Intent homeact;
        // remain of 1 means this was the last question, so the result screen also gets the quiz
        // label, id and sound setting.
        if (remain == 1) {
            homeact = new Intent(QuizQuestionActivity.this, ResultQuizActivity.class);

            homeact.putExtra("realquizid", realquizid);

            homeact.putExtra("voicestatus", voicestatus);
            homeact.putExtra("quiztstring", quiztstring);

        } else {
            homeact = new Intent(QuizQuestionActivity.this, QuizQuestionActivity.class);
            homeact.putExtra("qunumber", qunumber + 1);
        }

        homeact.putExtra("catid", catid);
        homeact.putExtra("score", score);
        homeact.putExtra("position", position);
        homeact.putExtra("subjectid", subjectid);

        if (explanation.equals("") || explanation.equals("nothing")) {
            explanation = "";
        }

            showexp(explanation, ans);



    }

    /**
     * The result screen follows the last question; otherwise a new instance of this activity opens
     * with qunumber + 1. catid, score, position and subjectid travel in both cases so the next
     * screen can compute its offset and keep the score.
     */
    public void gonextdairect() {

        Intent homeact;
        if (remain == 1) {
            homeact = new Intent(QuizQuestionActivity.this, ResultQuizActivity.class);

            homeact.putExtra("realquizid", realquizid);

            homeact.putExtra("voicestatus", voicestatus);

            homeact.putExtra("quiztstring", quiztstring);


        } else {
            homeact = new Intent(QuizQuestionActivity.this, QuizQuestionActivity.class);
            homeact.putExtra("qunumber", qunumber + 1);
        }

        homeact.putExtra("catid", catid);
        homeact.putExtra("score", score);
        homeact.putExtra("position", position);
        homeact.putExtra("subjectid", subjectid);

        // This activity is not finished, so each question screen stays on the back stack until
        // gohomea clears the task.
        startActivity(homeact);



    }


    /**
     * Maps the answer letter to its option text; any letter other than a, b or c falls through to
     * option D. With rans "b" the box reads "Answer : B" and then optb on the next line.
     */
    public void showexp(String exp, String rans) {
        String anstrue;
        if (rans.equals("a")) {
            anstrue = opta;
        } else if (rans.equals("b")) {
            anstrue = optb;
        } else if (rans.equals("c")) {
            anstrue = optc;
        } else {
            anstrue = optd;
        }


        expbox.setVisibility(View.VISIBLE);
        right_ans.setText("Answer : " + rans.toUpperCase() + " \n" + anstrue);
        final TextView explqu = findViewById(R.id.expl);

        explqu.setText(exp);
        // Reveals Next, the only way onward once all options are disabled.
        nextb.setVisibility(View.VISIBLE);

    }



    /**
     * Dialog form of showexp: the correct option is the title, the explanation is the message, and
     * OK calls gonextqu; setCancelable(false) leaves that button as the only way out.
     */
    public void showalert(String exp, String rans) {

        String anstrue;
        if (rans.equals("a")) {
            anstrue = opta;
        } else if (rans.equals("b")) {
            anstrue = optb;
        } else if (rans.equals("c")) {
            anstrue = optc;
        } else {
            anstrue = optd;
        }

        AlertDialog.Builder alt_bld = new AlertDialog.Builder(QuizQuestionActivity.this);
        alt_bld.setCancelable(false);
        alt_bld.setTitle(anstrue);
        alt_bld.setIcon(R.drawable.ic_check_true);
        alt_bld.setMessage(exp);
        alt_bld.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        gonextqu();
                    }
                });


        AlertDialog alert = alt_bld.create();
        alert.show();


    }


    /**
     * Same routing as gonextdairect, but the Intents are built from the base context.
     */
    public void gonextqu() {
        Intent homeact;
        if (remain == 1) {
            homeact = new Intent(getBaseContext(), ResultQuizActivity.class);

            homeact.putExtra("realquizid", realquizid);

            homeact.putExtra("voicestatus", voicestatus);

            homeact.putExtra("quiztstring", quiztstring);


        } else {
            homeact = new Intent(getBaseContext(), QuizQuestionActivity.class);
            homeact.putExtra("qunumber", qunumber + 1);
        }

        homeact.putExtra("catid", catid);
        homeact.putExtra("score", score);
        homeact.putExtra("position", position);
        homeact.putExtra("subjectid", subjectid);
        startActivity(homeact);

    }


    /**
     * Writes the chosen letter to the yourans column of the question's row; the parameter ans
     * shadows the field of the same name.
     */
    public void saveans(String id, String ans) {
        ContentValues cv = new ContentValues();
        cv.put("yourans", ans);
        database.update("questions", cv, "_id=" + id, null);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed and answered with a confirmation dialog; every other key keeps its
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            exitByBackKey();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Yes returns to the quiz list, clearing the task, and finishes this screen; No leaves the
     * question as it was.
     */
    protected void exitByBackKey() {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.quiznoti))
                .setPositiveButton(getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                gohomea();
                                finish();
                            }
                        })
                .setNegativeButton(getString(R.string.no),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // do nothing
                            }
                        }).show();
        return;
    }

    // functions for menu
    public void sendmaila() {
        Intent email = new Intent(Intent.ACTION_SEND);
        // message/rfc822 narrows the chooser to mail apps; the recipient comes from a string
        // resource.
        email.setType("message/rfc822");
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.email)});
        email.putExtra(Intent.EXTRA_SUBJECT,
                "Feedback from " + getString(R.string.app_name));
        email.putExtra(Intent.EXTRA_TEXT,
                "Please write your feedback here.......");
        // If no app can take the chooser, a toast is shown instead of the activity crashing.
        try {
            startActivity(Intent.createChooser(email, "Send mail..."));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "There are no email clients installed.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // A player is stopped and released only while it is playing, then dropped, as no later
        // choice plays it again. Errors from players that were already released are ignored.
        try {
            if (mpnext != null) {
                if (mpnext.isPlaying()) {
                    mpnext.stop();
                    mpnext.release();
                    mpnext = null;

                }
            }

            if (mpwrong != null) {
                if (mpwrong.isPlaying()) {
                    mpwrong.stop();
                    mpwrong.release();
                    mpwrong = null;

                }
            }

            if (mpright != null) {
                if (mpright.isPlaying()) {
                    mpright.stop();
                    mpright.release();
                    mpright = null;

                }
            }

        } catch (Exception e) {

        }

        super.onPause();

    }

    /**
     * Stops a sound that is still playing and releases every player that onPause has not.
     */
    public void onDestroy() {
        try {
            if (mpnext != null) {
                if (mpnext.isPlaying()) {
                    mpnext.stop();
                }
                mpnext.release();
            }

            if (mpwrong != null) {
                if (mpwrong.isPlaying()) {
                    mpwrong.stop();
                }
                mpwrong.release();
            }

            if (mpright != null) {
                if (mpright.isPlaying()) {
                    mpright.stop();
                }
                mpright.release();
            }

        } catch (Exception e) {

        }

        super.onDestroy();
    }

    /**
     * Same confirmation as exitByBackKey, reached from the toolbar's up arrow.
     */
    protected void goback() {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.quiznoti))
                .setPositiveButton(getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                gohomea();
                                finish();
                            }
                        })
                .setNegativeButton(getString(R.string.no),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // do nothing
                            }
                        }).show();
        return;
    }

    public void goappsa() {
        Intent goapps = new Intent(Intent.ACTION_VIEW);
        // The market: scheme opens a store search by publisher.
        goapps.setData(Uri.parse("market://search?q=pub:sample_publisher"));
        startActivity(goapps);


    }
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu items for use in the action bar
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);


        // Returning true makes the inflated menu visible.
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The up arrow asks for confirmation instead of going straight back.
            case android.R.id.home:
                goback();
                return true;


            case R.id.about:
                goabout();
                return true;
            case R.id.more:
                goappsa();
                return true;
            case R.id.contact:
                sendmaila();
                return true;


            default:
                return super.onOptionsItemSelected(item);
        }
    }
    public void goabout() {
        Intent about = new Intent(this, AboutActivity.class);
        about.putExtra("page", "about");
        startActivity(about);
    }
    /**
     * NEW_TASK together with CLEAR_TASK starts the quiz list as the root of a fresh task, so every
     * stacked question screen is dropped; catid, subjectid and position are passed back to the
     * list.
     */
    public void gohomea() {

        Intent gohome = new Intent(this, QuizListActivity.class);
        gohome.putExtra("catid", catid);
        gohome.putExtra("subjectid", subjectid);
        gohome.putExtra("position", position);

        gohome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        gohome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(gohome);

    }
    @Override
    public void onBackPressed() {
       // Goes to the quiz list directly, with no confirmation.
       gohomea();
    }
}
