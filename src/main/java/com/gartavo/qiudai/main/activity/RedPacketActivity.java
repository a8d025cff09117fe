package com.gartavo.qiudai.main.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gartavo.qiudai.R;

/** Tells the user a red packet (the "Coupon" extra) was received; a tap closes it. */
public class RedPacketActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(getIntent().getSerializableExtra("Coupon") != null ? R.string.msg_code_red_packet_open_a : R.string.msg_code_red_packet_open_b);
        text.setOnClickListener(v -> finish());
        setContentView(text);
    }
}
