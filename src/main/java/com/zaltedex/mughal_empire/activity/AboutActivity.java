/*
 * Shows the about screen: the about_text string resource goes through MyPersonalData's markup
 * parser into a TextView under a toolbar whose up arrow closes the screen.
 */
package com.zaltedex.mughal_empire.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zaltedex.mughal_empire.R;

/**
 * Shows the about text, written with the markup of MyPersonalData.CustomSpannedText.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before CustomSpannedText runs below, as the tests also do before calling it
        // directly.
        MyPersonalData.context = getApplicationContext();
        setContentView(R.layout.about);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.about_title);

        TextView aboutText = findViewById(R.id.abouttext);
        aboutText.setText(new MyPersonalData().CustomSpannedText(getString(R.string.about_text)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Returns to the screen that opened this one rather than starting another.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
