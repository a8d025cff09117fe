package com.gartavo.qiudai.main.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gartavo.qiudai.R;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.mode.UserBean;

/** Shown after the phone number was changed: the new number and a button back. */
public class ChangePhoneCompeledActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone_completed);
        UserBean user = Preferences.getUser();
        ((TextView) findViewById(R.id.tv_phone)).setText(user == null || user.getBindPhone() == null
                ? getString(R.string.change_phone_done) : getString(R.string.change_phone_done_number, user.getBindPhone()));
        findViewById(R.id.btn_done).setOnClickListener(v -> finish());
    }
}
