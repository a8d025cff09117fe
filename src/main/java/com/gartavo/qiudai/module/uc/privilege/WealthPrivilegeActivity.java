/*
 * Reads the saved user once in onCreate and fills two text views. Nothing is fetched, so the
 * values are only as recent as the last saved user.
 */
package com.gartavo.qiudai.module.uc.privilege;

import android.os.Bundle;
import android.widget.TextView;

import com.netease.nim.uikit.common.activity.UI;

import com.gartavo.qiudai.R;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.mode.UserBean;

/** The signed-in user's wealth level and wealth (the privileges follow from the level). */
public class WealthPrivilegeActivity extends UI {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wealth_privilege);
        UserBean user = Preferences.getUser();
        TextView level = findViewById(R.id.tv_wealth_level);
        // With no saved user, or a null level, the str_wealth_level format gets "0".
        level.setText(getString(R.string.str_wealth_level, user == null || user.getWealthLevel() == null ? "0" : user.getWealthLevel()));
        TextView amount = findViewById(R.id.tv_wealth_amount);
        // A missing user shows 0 as the amount.
        amount.setText(String.valueOf(user == null ? 0 : user.getWealthAmount()));
    }
}
