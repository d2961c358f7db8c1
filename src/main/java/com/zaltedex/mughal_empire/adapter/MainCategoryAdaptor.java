/*
 * Binds one main-category row: the category name, a count line and a two-part score bar.
 * totalquizzes is read defensively, because it may be NULL. The bar's weights compare the stored
 * scoring with totalquizzes times the qucountquiz integer resource, which is the number of
 * questions in one quiz. When there are no quizzes, the bar is hidden and placeholder text
 * replaces the counts.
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

public class MainCategoryAdaptor extends ResourceCursorAdapter {

    public MainCategoryAdaptor(Context context, int layout, Cursor c, int flags) {
        super(context, layout, c, flags);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        int totalQuizzes = 0;
        try {
            // A NULL column, or any error thrown while reading it, keeps totalQuizzes at 0 instead
            // of failing the bind.
            if (!cursor.isNull(cursor.getColumnIndex("totalquizzes"))) {
                totalQuizzes = cursor.getInt(cursor.getColumnIndex("totalquizzes"));
            }
        } catch (Throwable e) {
            totalQuizzes = 0; // Set a default value if an error occurs
        }

        TextView Cat = view.findViewById(R.id.textCatnamenew);
        Cat.setText(cursor.getString(cursor.getColumnIndex("catname")));

        TextView Qc = view.findViewById(R.id.textQc);
        int qucountquiz = view.getResources().getInteger(R.integer.qucountquiz);
        int TotalQu = cursor.getInt(cursor.getColumnIndex("TotalQu"));
        int scoring = cursor.getInt(cursor.getColumnIndex("scoring"));

        ImageView CatImage = view.findViewById(R.id.imageView8);

        // Example: 4 quizzes at qucountquiz 10 and scoring 30 give percwidth 75 and remainwidth
        // 25. The division truncates toward zero.
        int possibleScore = totalQuizzes * qucountquiz;
        int percwidth = 0;
        int remainwidth = 100;

        // Skipping the division when possibleScore is 0 avoids an ArithmeticException and leaves
        // weights 0 and 100.
        if (possibleScore != 0) {
            percwidth = (scoring * 100) / possibleScore;
            remainwidth = 100 - percwidth;
        }

        // The last constructor argument is the layout weight. Each part takes a share of the bar
        // in proportion to its weight, which is why the two weights sum to 100.
        LinearLayout.LayoutParams percparams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                percwidth
        );
        LinearLayout.LayoutParams remainparams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                remainwidth
        );

        LinearLayout done = view.findViewById(R.id.done);
        LinearLayout remain = view.findViewById(R.id.remain);
        done.setLayoutParams(remainparams);
        remain.setLayoutParams(percparams);

        LinearLayout progress = view.findViewById(R.id.progress);
        // Any count below 1 hides the bar and shows dailygknull; any other count shows the bar.
        if (totalQuizzes < 1) {
            progress.setVisibility(View.GONE);
            Qc.setText(R.string.dailygknull);
        } else {
            progress.setVisibility(View.VISIBLE);
            Qc.setText(totalQuizzes + " अभ्यास पत्र  |  " + TotalQu + " प्रश्न");
        }
    }
}
