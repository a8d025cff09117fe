/*
 * Shows an intro screen before user certification and routes on submit. If the launching intent
 * says the phone is bound, it goes straight to UserCertificationActivity; otherwise it goes to
 * GodBindPhoneActivity first. In both cases this screen then finishes, so pressing back on the
 * next screen skips it.
 */
package com.gartavo.qiudai.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gartavo.qiudai.R;
import com.netease.nim.uikit.common.activity.UI;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public class PreCertificationActivity extends UI implements View.OnClickListener {

    @BindView(R.id.btn_submit)
    TextView mBtnSubmit;
    @BindView(com.valvavia.tita.daidai.R.id.topbar)
    QMUITopBar mTopBar;
    /**
     * Read once in init from the "phoneBinded" extra and not changed afterwards.
     */
    private boolean mPhoneBinded;
    QMUITipDialog mTipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_certification);
        QMUIStatusBarHelper.translucent(this);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // A missing extra defaults to false, which sends the user to phone binding.
        mPhoneBinded = getIntent().getBooleanExtra("phoneBinded", false);
        initTopBarHeight();
        this.mTopBar.setTitle(R.string.msg_code_user_certification);
        // The back arrow in the top bar only finishes; it does not go through onClick, which
        // handles btn_submit alone.
        this.mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PreCertificationActivity.this.finish();
            }
        });

        mBtnSubmit.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            if (mPhoneBinded) {
                startActivity(new Intent(this, UserCertificationActivity.class));
            } else {
                startActivity(new Intent(this, GodBindPhoneActivity.class));
            }
            finish();
        }
    }
}
