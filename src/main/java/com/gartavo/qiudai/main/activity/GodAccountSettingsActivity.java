/*
 * Shows the account's bound phone and its binding status, and opens screens to bind a new phone,
 * set the password or cancel the account; the cancel screen receives the bound phone as an extra.
 * The phone row is filled from the saved user in onResume, so coming back from the bind screen
 * shows whatever number is saved then.
 */
package com.gartavo.qiudai.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.module.account.AccountCancelTipActivity;
import com.gartavo.qiudai.module.login.SetPwdActivity;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.mode.UserBean;
import com.qmuiteam.qmui.widget.QMUITopBar;

/** Account and security: the bound phone (change it), the password and cancelling the account. */
public class GodAccountSettingsActivity extends UI {
    QMUITopBar mTopBar;
    ImageView mSafeLevelIV;
    TextView mSafeLevelTV;
    RelativeLayout mSMRZLayout;
    TextView mRZStatus;
    TextView mCertNo;
    View lineName;
    TextView mPhone;
    TextView mSJBDStatus;
    RelativeLayout mSJBDLayout;
    RelativeLayout mYHKBDLayout;
    View lineBank;
    TextView mYHKBDStatus;
    TextView mBankNo;
    ImageView mIvStatus01;
    ImageView mIvStatus02;
    ImageView mIvStatus03;
    ImageView mSMRZLogo;
    ImageView mPhoneLogo;
    ImageView mCardLogo;
    ImageView mViewLogo;
    ImageView mArrow1;
    ImageView mArrow3;
    RelativeLayout mUploadViedoLayout;
    View lineVideo;
    ImageView mVideoStatus;
    ImageView mVedioArrow;
    TextView mVideoText;
    Button btnAccountCancel;
    RelativeLayout mPasswordLayout;
    View linePassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_god_account_settings);
        ButterKnife.bind(this);
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        mTopBar.setTitle(getString(R.string.settings_account));
        mSJBDLayout.setOnClickListener(v -> startActivity(new Intent(this, GodBindNewPhoneActivity.class)));
        mPasswordLayout.setOnClickListener(v -> startActivity(new Intent(this, SetPwdActivity.class)));
        // The saved user is read at tap time; with no saved user, the phone extra is null.
        btnAccountCancel.setOnClickListener(v -> startActivity(new Intent(this, AccountCancelTipActivity.class)
                .putExtra("phone", Preferences.getUser() == null ? null : Preferences.getUser().getBindPhone())));
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserBean user = Preferences.getUser();
        // A missing user or an empty number counts as unbound: the number text is blanked and the
        // unbound status is shown.
        boolean bound = user != null && !TextUtils.isEmpty(user.getBindPhone());
        mPhone.setText(bound ? user.getBindPhone() : "");
        mSJBDStatus.setText(bound ? R.string.account_phone_bound : R.string.account_phone_unbound);
    }
}
