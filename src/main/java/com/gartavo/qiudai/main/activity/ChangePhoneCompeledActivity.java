package com.gartavo.qiudai.main.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.gartavo.qiudai.R;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.mode.UserBean;

/** Shown after the phone number was changed: the account, refreshed from the server, is saved and its new number shown. */
public class ChangePhoneCompeledActivity extends UI {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone_completed);
        ((TextView) findViewById(R.id.tv_phone)).setText(R.string.change_phone_done);
        findViewById(R.id.btn_done).setOnClickListener(v -> finish());
    }

    @Override
    public void getTokenData(UserBean data) {
        super.getTokenData(data);
        Preferences.saveUser(data);
        ((TextView) findViewById(R.id.tv_phone)).setText(getString(R.string.change_phone_done_number, data.getBindPhone()));
    }
}
