package com.gartavo.qiudai.wallet.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.netease.nim.uikit.common.activity.UI;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

/** Base of the wallet screens: a top bar with the screen's title and a back button, below the status bar. */
public abstract class WalletBaseActivity extends UI {

    protected void initTitle(QMUITopBar topBar, LinearLayout topBarLayout, String title) {
        topBarLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
        topBar.setTitle(title);
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
    }
}
