/*
 * Binds one question row in a list. The quid column is shown as stored, and the quname column is
 * Base64-decoded and read as UTF-8 before display.
 */
package com.zaltedex.mughal_empire.adapter;

import android.content.Context;
import android.database.Cursor;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.cursoradapter.widget.ResourceCursorAdapter;

import com.zaltedex.mughal_empire.R;

import java.io.UnsupportedEncodingException;

public class QuCursorAdapterNew extends ResourceCursorAdapter {

    public QuCursorAdapterNew(Context context, int layout, Cursor c, int flags)  {
        super(context, layout, c, flags);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        TextView snob =view.findViewById(R.id.snoqu);
        TextView catnamea = view.findViewById(R.id.catname);
        String quname = cursor.getString(cursor.getColumnIndex("quname"));
        // Base64.decode takes the stored string. text1 starts as that stored value and is replaced
        // by the decoded UTF-8 text once the decode succeeds.
        byte[] data1 = Base64.decode(quname, Base64.DEFAULT);

        String text1 = quname;
        try {
            text1 = new String(data1, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        snob.setText(cursor.getString(cursor.getColumnIndex("quid")));
        catnamea.setText(text1);
    }
}
