package com.netease.nim.uikit.common.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.module.utils.OneKeyLogin;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.dialog.MDialog;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Base of the kit's screens. On creation it refreshes the saved user's account state from the
 * server (getToken) and hands the answer to {@link #getTokenData}.
 */
public abstract class UI extends AppCompatActivity {
    private boolean showFloatWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserBean user = Preferences.getUser();
        if (user != null) {
            RequestClient.getToken(user.getUid(), user.getAccessToken(), new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(String response, int id) {
                    STResponse stResponse = STResponse.init(response);
                    if (stResponse.isSuccess() && !isDestroyedCompatible()) {
                        getTokenData(stResponse.getObject(UserBean.class));
                    }
                }
            });
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(displayHomeAsUpEnabled());
        }
    }

    protected boolean displayHomeAsUpEnabled() {
        return true;
    }

    /** The action bar's back arrow leaves the screen. */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /** The refreshed account state: phone binding and youth mode go to the cache. */
    public void getTokenData(UserBean data) {
        DemoCache.setPhoneBindState(data.getIsBindPhone());
        DemoCache.setBindPhone(data.getBindPhone());
        DemoCache.setYouthStatus(data.getYouthStatus());
        DemoCache.setIsSetYouth(data.getIsSetYouth());
        DemoCache.setSysYouth(data.getSysYouth());
    }

    /** There is no update service: a check asked for by the user reports the current version. */
    public void checkUpdate(Activity activity, boolean silent) {
        if (!silent) {
            Toast.makeText(activity, R.string.str_latest_version, Toast.LENGTH_SHORT).show();
        }
    }

    /** findViewById with the type the caller expects. */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int resId) {
        return (T) findViewById(resId);
    }

    /** Whether the floating window of the current room may show over this screen. */
    public void setShowFloatWindow(boolean show) {
        showFloatWindow = show;
    }

    public void showKeyboard(boolean show) {
        View focus = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show && focus != null) {
            imm.showSoftInput(focus, 0);
        } else if (!show && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public boolean isDestroyedCompatible() {
        return isDestroyed();
    }

    /** Makes room for the status bar above the view with id "topbar". */
    public void initTopBarHeight() {
        View bar = findViewById(getResources().getIdentifier("topbar", "id", getPackageName()));
        int status = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (bar != null && status != 0) {
            bar.setPadding(bar.getPaddingLeft(), getResources().getDimensionPixelSize(status), bar.getPaddingRight(), bar.getPaddingBottom());
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** The server turned the account away (code 401): says so, then signs out to the login screen. */
    public void showUserDisableTips() {
        MDialog dialog = new MDialog(this);
        dialog.setMessage(getString(R.string.str_user_disabled));
        dialog.setCancelable(false);
        dialog.setPositiveButton(getString(R.string.ok), v -> {
            dialog.dismiss();
            Preferences.saveUser(null);
            OneKeyLogin.getInstance().openLogin(this);
        }, true);
        dialog.show();
    }

    /** Puts the fragment in the container, replacing what was there. */
    public TFragment switchFragmentContent(int containerId, TFragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
        return fragment;
    }
}
