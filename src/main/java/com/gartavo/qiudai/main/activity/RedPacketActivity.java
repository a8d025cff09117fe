package com.gartavo.qiudai.main.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gartavo.qiudai.R;

/** Tells the user a red packet (the "Coupon" extra) was received; a tap closes it. */
public class RedPacketActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet);
        findViewById(R.id.tv_red_packet).setOnClickListener(v -> finish());
    }
}
