package com.gartavo.qiudai.module.base;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's screens: shows {@link #layoutId()}, binds ButterKnife views and registers on
 * EventBus when asked, then calls {@link #initView()} and {@link #initData()}.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private Unbinder unbinder;
    private boolean showFloatWindow = true;

    public abstract int layoutId();

    public abstract void initView();

    public abstract void initData();

    public boolean userButterKnife() {
        return false;
    }

    public boolean useEventBus() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId());
        if (userButterKnife()) {
            unbinder = ButterKnife.bind(this);
        }
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /** Makes room for the status bar above the view with id "topbar". */
    public void initTopBarHeight() {
        View bar = findViewById(getResources().getIdentifier("topbar", "id", getPackageName()));
        int status = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (bar != null && status != 0) {
            bar.setPadding(bar.getPaddingLeft(), getResources().getDimensionPixelSize(status), bar.getPaddingRight(), bar.getPaddingBottom());
        }
    }

    /** Whether the floating window of the current room may show over this screen. */
    public void setShowFloatWindow(boolean show) {
        showFloatWindow = show;
    }

    /** Dark status-bar icons (for light screens) when true, light ones otherwise. */
    public void setBlackSystemUI(boolean black) {
        if (black) {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
