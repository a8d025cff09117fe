package com.gartavo.qiudai.module.uc.privilege;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.mode.UserBean;

/** The signed-in user's wealth level and wealth (the privileges follow from the level). */
public class WealthPrivilegeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        UserBean user = Preferences.getUser();
        TextView level = new TextView(this);
        level.setText("Lv." + (user == null || user.getWealthLevel() == null ? "0" : user.getWealthLevel()));
        root.addView(level);
        TextView amount = new TextView(this);
        amount.setText(String.valueOf(user == null ? 0 : user.getWealthAmount()));
        root.addView(amount);
        setContentView(root);
    }
}
