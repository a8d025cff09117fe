package com.gartavo.qiudai.module.utils;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.module.login.LoginByPwdActivity;

/**
 * Opens the login flow. No carrier one-key login SDK exists in this build, so one-key login is
 * never offered: callers land on the password login screen instead.
 */
public class OneKeyLogin {
    private static final OneKeyLogin INSTANCE = new OneKeyLogin();

    public static OneKeyLogin getInstance() {
        return INSTANCE;
    }

    /** Opens the login screen as the only screen of a new task (after a logout or from the splash). */
    public void openLogin(Activity activity) {
        openLogin(activity, true);
    }

    /**
     * Opens the login screen; {@code clearTask} makes it the only screen. From the login screen
     * itself there is nothing else to open, so the user is told one-key login is unavailable.
     */
    public void openLogin(Activity activity, boolean clearTask) {
        if (activity instanceof LoginByPwdActivity) {
            Toast.makeText(activity, R.string.str_one_key_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(activity, LoginByPwdActivity.class);
        if (clearTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        activity.startActivity(intent);
    }
}
