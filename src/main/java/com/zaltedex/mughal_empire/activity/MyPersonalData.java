package com.zaltedex.mughal_empire.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.style.LeadingMarginSpan;
import android.text.style.QuoteSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TextAppearanceSpan;
import android.util.Base64;

import com.zaltedex.mughal_empire.R;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers plus instance methods that read the static context field, which must be non-null
 * before readSharedPref or CustomSpannedText is called.
 */
public class MyPersonalData {

    static Context context;

    /**
     * Decodes a Base64 constant as UTF-8. It returns null only if UTF-8 is unsupported, and every
     * Java platform must support it. QuestionsAdapter appends "images/" to the result.
     */
    public static String weblink(){
        byte[] data = Base64.decode("aHR0cHM6Ly9pbXJhbmFwcHMuY29tL2Rpc2hhcmkv",
                Base64.DEFAULT);

        String text = null;
        try {
            text = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return text;
    }

    private static final String DB_NAME = "mughal_empire_appenc.sqlite";
    public static String dbname() {
        return DB_NAME;
    }

    /**
     * The preference file is named app_name + "_prefs". A missing key yields "", never null.
     */
    public String readSharedPref(String key){
        SharedPreferences pref = context.getSharedPreferences(context.getResources().getString(R.string.app_name) + "_prefs",
                Context.MODE_PRIVATE);
        return  pref.getString(key, "");
    }

    /**
     * Turns inline markers into spans, one pass per marker: *bold*, _italic_, ~strike~, //quote//,
     * `subscript`, ^superscript^. Each matched pair of markers is removed from the text. Every pass
     * matches on text that its deletions do not change (the content, or a copy of the builder taken
     * before its loop), so each match is shifted back by the markers already deleted. Groups
     * are non-greedy, so "*a* and *b*" gives two matches, not one. An unpaired marker stays as
     * plain text.
     */
    public CharSequence CustomSpannedText(CharSequence content) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content);

        //Note : To Make text Bold use following *
        Pattern spancheck = Pattern.compile("\\*(.*?)\\*");  // use star sign for spanner
        if (spancheck!= null) {
            // offsets shift by the markers already deleted from the builder
            Matcher matcher = spancheck.matcher(content);
            // i counts matches already handled, and each removed two marker characters. In "*a*
            // *b*" the second match is found at 4..7 but sits at 2..5 once the first pair is gone.
            int i = 0;
            // This matcher scans the original content, not the builder, so its offsets ignore
            // deletions and need the i * 2 shift.
            while (matcher.find()){
                int start = matcher.start() - i * 2;
                int end = matcher.end() - i * 2;
                TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(context, R.style.BoldTextStyle);
                    builder.setSpan(textAppearanceSpan, start, end - 1, 0);

                // The opening marker is deleted first, which moves the closing marker from end-1
                // to end-2. For "*ab*" at 0..4, deleting [0,1) leaves "ab*" with the closer at 2.
                builder.delete(start, start + 1);//spannable string start content end content
                builder.delete(end - 2, end - 1);
                i++;
            }
        }

        //Note : To Make text italic use following _
        Pattern spancheck1 = Pattern.compile("_(.*?)_");  // use underscore sign for spanner
        if (spancheck1!= null) {

            Matcher matcher = spancheck1.matcher(builder.toString());
            int i = 0;
            while (matcher.find()){
                int start = matcher.start() - i * 2;
                int end = matcher.end() - i * 2;
                TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(context, R.style.ItalicTextStyle);
                    builder.setSpan(textAppearanceSpan, start + 1, end - 1, 0);

                builder.delete(start, start + 1);//spannable string start content end content
                builder.delete(end - 2, end - 1);
                i++;
            }
        }


        //Note : To Make text strick use following ~
        Pattern spancheck2 = Pattern.compile("~(.*?)~");  // use ~ sign for spanner
        if (spancheck2!= null) {

            Matcher matcher = spancheck2.matcher(builder.toString());
            int i = 0;
            while (matcher.find()){
                int start = matcher.start() - i * 2;
                int end = matcher.end() - i * 2;
                StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
                builder.setSpan(strikethroughSpan, start + 1, end - 1, 0);

                builder.delete(start, start + 1);//spannable string start content end content
                builder.delete(end - 2, end - 1);
                i++;
            }
        }


        //Note : Make text quote or border left
        Pattern spancheck3 = Pattern.compile("//(.*?)//");
        if (spancheck3!= null) {
            Matcher matcher = spancheck3.matcher(builder.toString());
            int i = 0;
            while (matcher.find()){
                // Quote markers are two characters each, so every earlier match shifts later ones
                // by 4.
                int start = matcher.start() - i * 4;
                int end = matcher.end() - i * 4;

                QuoteSpan quoteSpan = new QuoteSpan();
                // The (color, stripe width, gap) QuoteSpan constructor needs API 28. Older devices
                // keep the default stripe.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    quoteSpan = new QuoteSpan(context.getResources().getColor(R.color.primary), 15, 40);
                }

                LeadingMarginSpan leadingMarginSpan = new LeadingMarginSpan.Standard(20);
                TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(context, R.style.quotetextcolor);

                builder.setSpan(quoteSpan, start + 2, end - 2, 0);
                builder.setSpan(textAppearanceSpan, start + 2, end - 2, 0);
                builder.setSpan(leadingMarginSpan, start + 2, end - 2, 0);

                // After the two-character opener is removed, the closing pair sits at
                // end-4..end-2.
                builder.delete(start, start + 2);
                builder.delete(end - 4, end - 2);
                i++;
            }
        }


        //Note : subscript use following `
        Pattern spancheck4 = Pattern.compile("\\`(.*?)\\`");  // use ` sign for spanner
        if (spancheck4!= null) {
            Matcher matcher = spancheck4.matcher(builder.toString());
            int i = 0;
            while (matcher.find()){
                int start = matcher.start() - i * 2;
                int end = matcher.end() - i * 2;
                SubscriptSpan subscriptSpan = new SubscriptSpan();
                builder.setSpan(subscriptSpan, start + 1, end - 1, 0);
                builder.delete(start, start + 1);//spannable string start content end content
                builder.delete(end - 2, end - 1);
                i++;
            }
        }

        //Note : superscript use following ^
        Pattern spancheck5 = Pattern.compile("\\^(.*?)\\^");  // use ^ sign for spanner
        if (spancheck5!= null) {
            Matcher matcher = spancheck5.matcher(builder.toString());
            int i = 0;
            while (matcher.find()){
                int start = matcher.start() - i * 2;
                int end = matcher.end() - i * 2;

                SuperscriptSpan superscriptSpan = new SuperscriptSpan();
                TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(context, R.style.smallTextStyle);

                builder.setSpan(superscriptSpan, start + 1, end - 1, 0);
                builder.setSpan(textAppearanceSpan, start + 1, end - 1, 0);

                builder.delete(start, start + 1);//spannable string start content end content
                builder.delete(end - 2, end - 1);
                i++;
            }
        }

        return builder;
    }

}
