/*
 * Connects AccountCancelActivity's three view fields to views found by id under a root view, and
 * unbind releases them. Each lookup is required and typed, so a missing view or wrong view class
 * fails at bind time rather than later.
 */
package com.gartavo.qiudai.module.account;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.valvavia.tita.daidai.R;

public class AccountCancelActivity_ViewBinding implements Unbinder {
  private AccountCancelActivity target;

  /**
   * Uses the activity window's decor view as the search root.
   */
  public AccountCancelActivity_ViewBinding(AccountCancelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountCancelActivity_ViewBinding(AccountCancelActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
    target.textView19 = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.textView19, "field 'textView19'", TextView.class);
  }

  @Override
  public void unbind() {
    AccountCancelActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.btnConfirm = null;
    target.textView19 = null;
  }
}
