/*
 * Finds the seven views that AccountCancelCodeActivity uses and stores them in its fields, then
 * sets them back to null through ButterKnife's Unbinder contract. The one-argument constructor
 * searches the activity's window decor view. The two-argument constructor searches whatever root
 * view it is given. Each binding object serves one activity and can be unbound once.
 */
package com.gartavo.qiudai.module.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.nim.uikit.common.ui.widget.ClearableEditTextWithIcon;
import com.netease.nim.uikit.common.ui.widget.MImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.valvavia.tita.daidai.R;

public class AccountCancelCodeActivity_ViewBinding implements Unbinder {
  private AccountCancelCodeActivity target;

  public AccountCancelCodeActivity_ViewBinding(AccountCancelCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountCancelCodeActivity_ViewBinding(AccountCancelCodeActivity target, View source) {
    this.target = target;

    // The top bar id comes from the com.valvavia.tita.daidai R class, and the other ids come from
    // com.gartavo.qiudai.R. findRequiredViewAsType throws if a view is missing or has a different
    // type, and the quoted field name appears in the error message.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.etPhone = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.etCode, "field 'etCode'", EditText.class);
    target.tvCode = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tvCode, "field 'tvCode'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    target.mPicCodeEt = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.edit_login_pic_code, "field 'mPicCodeEt'", ClearableEditTextWithIcon.class);
    target.mPicCode = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.picCode, "field 'mPicCode'", MImageView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is then cleared, so any second unbind call
    // reaches the IllegalStateException.
    AccountCancelCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.etPhone = null;
    target.etCode = null;
    target.tvCode = null;
    target.btnSubmit = null;
    target.mPicCodeEt = null;
    target.mPicCode = null;
  }
}
