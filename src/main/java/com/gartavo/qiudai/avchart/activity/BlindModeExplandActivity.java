package com.gartavo.qiudai.avchart.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gartavo.qiudai.R;

/** Explains how the blind-date room works (its steps), opened from the room's "explain" button. */
public class BlindModeExplandActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(40, 40, 40, 40);
        text.setText(R.string.str_blind_explain);
        setContentView(text);
        setTitle(R.string.str_blind_title);
    }
}
