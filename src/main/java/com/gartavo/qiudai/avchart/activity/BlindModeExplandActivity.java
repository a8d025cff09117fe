package com.gartavo.qiudai.avchart.activity;

import android.os.Bundle;

import com.netease.nim.uikit.common.activity.UI;

import com.gartavo.qiudai.R;

/** Explains how the blind-date room works (its steps), opened from the room's "explain" button. */
public class BlindModeExplandActivity extends UI {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blind_mode_expland);
        setTitle(R.string.str_blind_title);
    }
}
