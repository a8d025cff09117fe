/*
 * Shows the account-risk warning page with a back button and a confirm button. Confirming opens
 * AccountCancelActivity and hands on the "phone" extra this page was started with.
 */
package com.gartavo.qiudai.module.account;

import android.content.Intent;
import android.widget.Button;

import butterknife.BindView;

import com.gartavo.qiudai.module.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.valvavia.tita.daidai.R;

public class AccountCancelTipActivity extends BaseActivity {

  @BindView(R.id.topbar)
  QMUITopBar mTopBar;
  @BindView(R.id.btnConfirm)
  Button btnConfirm;

  @Override
  public int layoutId() {
    return com.gartavo.qiudai.R.layout.activity_account_cancel_tip;
  }

  @Override
  public boolean userButterKnife() {
    return true;
  }

  @Override
  public void initView() {
    super.setShowFloatWindow(true);
    initTopBarHeight();
    mTopBar.setTitle(getString(com.gartavo.qiudai.R.string.msg_res_account_risk_tips));
    mTopBar.addLeftBackImageButton().setOnClickListener(v -> finish());
    // The phone value is forwarded unchanged, so if the caller sent none, null is passed on. This
    // page does not finish, so pressing back returns to it.
    btnConfirm.setOnClickListener(v -> {
      startActivity(new Intent(AccountCancelTipActivity.this, AccountCancelActivity.class)
          .putExtra("phone", getIntent().getStringExtra("phone")));
    });
  }

  @Override
  public void initData() {

  }
}
