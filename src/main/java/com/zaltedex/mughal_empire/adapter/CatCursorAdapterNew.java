/*
 * Binds one category row from a cursor. It reads the catnamea, catid and qucount columns as
 * strings and writes them into the row's name, id and detail TextViews, with the count followed by
 * " Topics", so a qucount of 7 shows as "7 Topics".
 */
package com.zaltedex.mughal_empire.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.cursoradapter.widget.ResourceCursorAdapter;

import com.zaltedex.mughal_empire.R;

public class CatCursorAdapterNew extends ResourceCursorAdapter {

    public CatCursorAdapterNew(Context context, int layout, Cursor c, int flags)  {
        super(context,layout,c,flags);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        String catname = cursor.getString(cursor.getColumnIndex("catnamea"));
        String snoid = cursor.getString(cursor.getColumnIndex("catid"));
        String q = cursor.getString(cursor.getColumnIndex("qucount"));

        TextView catnamea = view.findViewById(R.id.catname);
        catnamea.setText(catname);

        TextView snob = view.findViewById(R.id.snoid);
        snob.setText(snoid);

        TextView catdetail = view.findViewById(R.id.catdetail);
        catdetail.setText(q + " Topics");
    }
}
