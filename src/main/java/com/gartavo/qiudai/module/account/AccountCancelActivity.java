/*
 * Shows the first account-cancellation screen with the user's phone number, masked when it has 11
 * characters, and a confirm button. The button forwards the same phone extra to
 * AccountCancelCodeActivity, where the verification code is entered.
 */
package com.gartavo.qiudai.module.account;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.gartavo.qiudai.module.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.valvavia.tita.daidai.R;

public class AccountCancelActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.btnConfirm)
    Button btnConfirm;
    @BindView(com.gartavo.qiudai.R.id.textView19)
    TextView textView19;

    @Override
    public int layoutId() {
        return com.gartavo.qiudai.R.layout.activity_account_cancel;
    }

    @Override
    public boolean userButterKnife() {
        return true;
    }

    @Override
    public void initView() {
        setShowFloatWindow(true);
        initTopBarHeight();
        mTopBar.setTitle(getString(com.gartavo.qiudai.R.string.msg_res_account_cancel));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> finish());

        // May be null or any length. Only an 11-character value is masked; anything else, null
        // included, is passed to the format string unchanged.
        String phone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            StringBuilder builder = new StringBuilder();
            // Keeps the first 3 and last 4 characters, e.g. "12345678901" becomes "123****8901".
            builder.append(phone.substring(0, 3));
            builder.append("****");
            builder.append(phone.substring(phone.length() - 4, phone.length()));
            textView19.setText(getString(com.gartavo.qiudai.R.string.msg_res_account_cancel_phone, builder.toString()));
        } else {
            textView19.setText(getString(com.gartavo.qiudai.R.string.msg_res_account_cancel_phone, phone));
        }

        // Passes the raw, unmasked phone, so the next screen can prefill and lock its phone field.
        btnConfirm.setOnClickListener(v -> startActivity(new Intent(this, AccountCancelCodeActivity.class).putExtra("phone", phone)));
    }

    @Override
    public void initData() {

    }
}
