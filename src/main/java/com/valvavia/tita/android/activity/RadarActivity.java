/*
 * Shows the static radar layout and has no other behaviour.
 */
package com.valvavia.tita.android.activity;

import android.app.Activity;
import android.os.Bundle;

import com.valvavia.tita.daidai.R;

/**
 * 雷达页面
 *
 */
public class RadarActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_radar);
	}
}
