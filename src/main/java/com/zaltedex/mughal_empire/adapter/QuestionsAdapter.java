/*
 * Renders one reviewed quiz question per row from a cursor whose text columns are stored
 * Base64-encoded. bindView decodes the question, the four options, the answer and the explanation.
 * It removes the row id from the decoded answer to get the answer letter, then compares that
 * letter with the stored yourans to colour the row and each option. An optional image loads
 * through Glide, either from a full URL or from a name joined to the base link from
 * MyPersonalData. A report button opens an email chooser prefilled with the question, its ids and
 * the answer. The static fromHtml helper picks the HTML parser that suits the running API level.
 */
package com.zaltedex.mughal_empire.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.cursoradapter.widget.ResourceCursorAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zaltedex.mughal_empire.R;
import com.zaltedex.mughal_empire.activity.MyPersonalData;

import java.io.UnsupportedEncodingException;

public class QuestionsAdapter extends ResourceCursorAdapter {

    public QuestionsAdapter(Context context, int layout, Cursor c, int flags)  {
        super(context, layout, c, flags);
    }

    @Override
    public void bindView(final View view, final Context context, Cursor cursor) {
        // Converts the zero-based cursor position into the one-based number shown before the
        // question, so position 0 shows as "1. ".
        final int pp = cursor.getPosition() + 1;
        TextView qu = view.findViewById(R.id.qu);
        TextView opta = view.findViewById(R.id.opta);
        TextView optb = view.findViewById(R.id.optb);
        TextView optc = view.findViewById(R.id.optc);
        TextView optd = view.findViewById(R.id.optd);
        TextView exp = view.findViewById(R.id.exp);
        TextView ansquanswer = view.findViewById(R.id.textView8);
        ImageView qu_img = view.findViewById(R.id.qu_img);
        Button buttonReport = view.findViewById(R.id.buttonReport);

        // The row id is used later twice: it is stripped out of the decoded answer, and it goes
        // into the report email.
        String quid = cursor.getString(cursor.getColumnIndex("_id"));
        String quname = cursor.getString(cursor.getColumnIndex("question"));
        String oa = cursor.getString(cursor.getColumnIndex("opta"));
        String ob = cursor.getString(cursor.getColumnIndex("optb"));
        String oc = cursor.getString(cursor.getColumnIndex("optc"));
        String od = cursor.getString(cursor.getColumnIndex("optd"));
        String ans = cursor.getString(cursor.getColumnIndex("ans"));
        final String catid = cursor.getString(cursor.getColumnIndex("catid"));
        String yourans = cursor.getString(cursor.getColumnIndex("yourans"));
        String exp1 = cursor.getString(cursor.getColumnIndex("explanation"));

        // Reciving the encoeded data
        byte[] data = Base64.decode(quname, Base64.DEFAULT);
        byte[] data1 = Base64.decode(oa, Base64.DEFAULT);
        byte[] data2 = Base64.decode(ob, Base64.DEFAULT);
        byte[] data3 = Base64.decode(oc, Base64.DEFAULT);
        byte[] data4 = Base64.decode(od, Base64.DEFAULT);
        byte[] dataa = Base64.decode(exp1, Base64.DEFAULT);
        byte[] dataaa = Base64.decode(ans, Base64.DEFAULT);

        // values that fail to decode keep their stored form
        String text = quname;
        String text1 = oa;
        String text2 = ob;
        String text3 = oc;
        String text4 = od;
        String texta = exp1;
        String textaa = ans;
        try {
            text = new String(data, "UTF-8");
            text1 = new String(data1, "UTF-8");
            text2 = new String(data2, "UTF-8");
            text3 = new String(data3, "UTF-8");
            text4 = new String(data4, "UTF-8");
            texta = new String(dataa, "UTF-8");
            textaa = new String(dataaa, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        //To get ans only character like a b c d e
        String strans1 = textaa.replaceAll(quid, "");
        //Displaying the Text
        String strquname = String.valueOf(pp) + ". " + text;
        // Question and option texts may hold HTML markup, which fromHtml renders as styled spans.
        qu.setText(fromHtml(strquname));
        opta.setText(fromHtml(text1));
        optb.setText(fromHtml(text2));
        optc.setText(fromHtml(text3));
        optd.setText(fromHtml(text4));

        // The literal "nothing" means there is no explanation. Otherwise the text is parsed twice,
        // so escaped markup such as &lt;b&gt; ends up rendered.
        if(texta.equals("nothing")) exp.setVisibility(View.GONE);
        else
            exp.setText(fromHtml(fromHtml(texta).toString()));

        // The explanation box is made visible on every bind. Only the inner explanation text is
        // hidden when there is none.
        LinearLayout explanationBox = view.findViewById(R.id.expbox);
        explanationBox.setVisibility(View.VISIBLE);
        String qimage = cursor.getString(cursor.getColumnIndex("img"));
        // An empty img value hides the image. A value not starting with http is treated as a file
        // name and becomes base link + "images/" + name + ".jpg"; a value that does start with
        // http is used as the URL as it is.
        if(!qimage.equals("")) {
            String imgurl;
            if (!qimage.startsWith("http")) {
                imgurl = MyPersonalData.weblink() + "images/" + qimage + ".jpg";
            } else {
                imgurl = qimage;
            }
            if(imgurl.equals("")) {
                qu_img.setVisibility(View.GONE);
            } else {
                qu_img.setVisibility(View.VISIBLE);
                // Glide loads the image asynchronously into qu_img. DiskCacheStrategy.ALL keeps
                // both the source and the resized image on disk, so later binds avoid fetching
                // again.
                Glide.with(context)
                        .load(imgurl)
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                        .into(qu_img);
            }
        } else {
            qu_img.setVisibility(View.GONE);
        }

        LinearLayout qcontainer = view.findViewById(R.id.l3);
        // strans1 is the decoded answer with every occurrence of quid removed, so a stored answer
        // "12b" on row 12 leaves "b". A match with yourans marks the row right. A yourans of "0"
        // is treated as unanswered and gets the plain background, and any other value marks the
        // row wrong.
        if(strans1.equals(yourans)){
            qcontainer.setBackgroundResource(R.drawable.right_c);
        }
        else if(yourans.equals("0")){
            qu.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0 );
            qcontainer.setBackgroundResource(R.drawable.button_custom_plan);
        }
        else qcontainer.setBackgroundResource(R.drawable.wrong_c);


        //To Find Coresponds answer in cursor
        if(strans1.equals("a")) texta=text1;
        else if(strans1.equals("b")) texta=text2;
        else if(strans1.equals("c"))texta=text3;
        else texta=text4;
        // The answer line shows the letter in upper case and the matching option text. A, b and c
        // pick their own option, and any other letter falls through to option d.
        ansquanswer.setText("Answer : " + strans1.toUpperCase() + " \n" +  texta);

        // Each option gets one of three looks: the correct letter gets a tick, bold text and
        // green; the user's wrong choice gets normal text in red; every other option is set back
        // to the default look explicitly.
        if(strans1.equals("a")) {
            opta.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.ic_right, 0 );
            opta.setTypeface(null, Typeface.BOLD);
            opta.setTextColor(ContextCompat.getColor(context, R.color.green));
        }
        else if(yourans.equals("a")){
            opta.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0 );
            opta.setTypeface(null, Typeface.NORMAL);
            opta.setTextColor(ContextCompat.getColor(context, R.color.red));
        }else{
            opta.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0 );
            opta.setTypeface(null, Typeface.NORMAL);
            opta.setTextColor(ContextCompat.getColor(context, R.color.primary_text));
        }

        if(strans1.equals("b")) {
            optb.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.ic_right, 0 );
            optb.setTypeface(null, Typeface.BOLD);
            optb.setTextColor(ContextCompat.getColor(context, R.color.green));
        }
        else if(yourans.equals("b")){
            optb.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0 );
            optb.setTypeface(null, Typeface.NORMAL);
            optb.setTextColor(ContextCompat.getColor(context, R.color.red));
        }else{
            optb.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0 );
            optb.setTypeface(null, Typeface.NORMAL);
            optb.setTextColor(ContextCompat.getColor(context, R.color.primary_text));
        }

        if(strans1.equals("c")) {
            optc.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.ic_right, 0 );
            optc.setTypeface(null, Typeface.BOLD);
            optc.setTextColor(ContextCompat.getColor(context, R.color.green));
        }
        else if(yourans.equals("c")){
            optc.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0 );
            optc.setTypeface(null, Typeface.NORMAL);
            optc.setTextColor(ContextCompat.getColor(context, R.color.red));
        }
        else{
            optc.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0 );
            optc.setTypeface(null, Typeface.NORMAL);
            optc.setTextColor(ContextCompat.getColor(context, R.color.primary_text));
        }

        if(strans1.equals("d")) {
            optd.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.ic_right, 0 );
            optd.setTypeface(null, Typeface.BOLD);
            optd.setTextColor(ContextCompat.getColor(context, R.color.green));
        }
        else if(yourans.equals("d")){
            optd.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0 );
            optd.setTypeface(null, Typeface.NORMAL);
            optd.setTextColor(ContextCompat.getColor(context, R.color.red));
        }
        else{
            optd.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0 );
            optd.setTypeface(null, Typeface.NORMAL);
            optd.setTextColor(ContextCompat.getColor(context, R.color.primary_text));
        }

        // The listener captures this row's final values, so each row's button reports its own
        // question.
        buttonReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the package lookup fails, the version stays empty and the report is still
                // sent without it.
                String version = "";
                try {
                    PackageManager manager = context.getPackageManager();
                    PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
                    version = info.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                Intent i = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type makes the chooser offer apps that handle email messages.
                i.setType("message/rfc822");
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{ context.getString(R.string.email)});
                i.putExtra(Intent.EXTRA_SUBJECT, "Report from " + context.getString(R.string.app_name));
                // The body carries the numbered question, then the version, c_ with catid and _q
                // with quid in brackets, then the answer letter, and ends with a prompt for the
                // user's suggestion.
                i.putExtra(Intent.EXTRA_TEXT   , "Qu. " + strquname + " ( "+ version + "c_" + catid + "_q " + quid + " )" + "\nAns: " + strans1 + "\nMy Suggestion is : " );
                try {
                    // When no app can handle the intent, startActivity throws
                    // ActivityNotFoundException, which is caught here and shown as a toast instead
                    // of crashing.
                    context.startActivity(Intent.createChooser(i, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        Spanned result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }

    // Every row gets a fresh view, as bindView does not reset each view it changes (the hidden
    // explanation), and the list keeps one type however many rows the cursor holds.
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return IGNORE_ITEM_VIEW_TYPE;
    }
}
