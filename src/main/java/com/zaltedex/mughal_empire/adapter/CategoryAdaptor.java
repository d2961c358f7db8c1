/*
 * Binds one category row: its name, an icon, a count line and a two-part score bar. The icon is a
 * drawable resource looked up by the name in the img column. The bar's weights come from the
 * stored scoring against the best possible score, which is totalquizzes times the qucountquiz
 * integer resource. Example: 3 quizzes at 10 questions each give a possible 30, and a scoring of
 * 12 gives weights 40 and 60.
 */
package com.zaltedex.mughal_empire.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cursoradapter.widget.ResourceCursorAdapter;

import com.zaltedex.mughal_empire.R;

public class CategoryAdaptor extends ResourceCursorAdapter  {
    public CategoryAdaptor(Context context, int layout, Cursor c, int flags)  {
        super(context, layout, c, flags);
    }
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        int NewQu = cursor.getInt(cursor.getColumnIndex("NewQu"));
        TextView Cat = view.findViewById(R.id.textCatnamenew);
        int totalQuizzes = 0;
        try {
            // A NULL totalquizzes, or any error while reading it, leaves the count at 0. That
            // hides the bar and shows the placeholder text below.
            if (!cursor.isNull(cursor.getColumnIndex("totalquizzes")))
            {
                totalQuizzes = cursor.getInt(cursor.getColumnIndex("totalquizzes"));
            }
        } catch (Throwable e) {
            totalQuizzes = 0;
        }
        Cat.setText(cursor.getString(cursor.getColumnIndex("catname")));
        //Quiz Count TextView
         TextView Qc = view.findViewById(R.id.textQc);
        //Number of Question in Single quiz
        int qucountquiz = view.getResources().getInteger(R.integer.qucountquiz);
        //Total Quesiton In This Category
        int TotalQu = cursor.getInt(cursor.getColumnIndex("TotalQu"));
        //Last Quizze's Score
        int scoring = cursor.getInt(cursor.getColumnIndex("scoring"));

        ImageView CatImage = view.findViewById(R.id.imageView8);
        String imgfilename = cursor.getString(cursor.getColumnIndex("img"));
        // getIdentifier returns 0 when no drawable of that name exists in this package.
        int imgid = context.getResources().getIdentifier(imgfilename, "drawable", context.getPackageName());

        // An empty img name falls back to the launcher icon rather than to the looked-up id.
        if(imgfilename.equals("")) {
            CatImage.setImageResource(R.mipmap.ic_launcher);
        } else{
            CatImage.setImageResource(imgid);
        }

        //For Score Bar Show
        //Total Posible Score
        int possibleScore = totalQuizzes * qucountquiz;
        int percwidth = 0;
        int remainwidth = 100;
        // With no quizzes, possibleScore is 0. The guard skips the division, so the weights stay 0
        // and 100.
        if(possibleScore!=0){
            percwidth = (scoring * 100) /possibleScore;
            remainwidth = 100 - percwidth;
        }

        // The third argument is the layout weight, so the two children share the bar in the ratio
        // of the two numbers.
        LinearLayout.LayoutParams percparams= new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, percwidth);
        LinearLayout.LayoutParams remainparams= new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, remainwidth);

        LinearLayout done = view.findViewById(R.id.done);
        LinearLayout remain = view.findViewById(R.id.remain);
        done.setLayoutParams(remainparams);
        remain.setLayoutParams(percparams);

        LinearLayout progress = view.findViewById(R.id.progress);
        // With no quizzes, the bar is hidden and the placeholder text is shown instead of the
        // counts. A reused row shows its bar again when its category has quizzes.
        if(totalQuizzes < 1) {
            progress.setVisibility(View.GONE);
            Qc.setText(R.string.dailygknull);
        } else {
            progress.setVisibility(View.VISIBLE);
            Qc.setText(totalQuizzes + " अभ्यास पत्र  |  " + TotalQu + " प्रश्न");
        }

    }
}
