/*
 * Binds the top bar and confirm button of AccountCancelTipActivity from a root view, which is the
 * decor view when only the activity is given. unbind nulls both fields.
 */
package com.gartavo.qiudai.module.account;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.valvavia.tita.daidai.R;

public class AccountCancelTipActivity_ViewBinding implements Unbinder {
  private AccountCancelTipActivity target;

  public AccountCancelTipActivity_ViewBinding(AccountCancelTipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountCancelTipActivity_ViewBinding(AccountCancelTipActivity target, View source) {
    this.target = target;

    // Both ids come from com.valvavia.tita.daidai.R. A missing view or a view of the wrong type
    // throws, and the message names the field.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
  }

  @Override
  public void unbind() {
    AccountCancelTipActivity target = this.target;
    // The target field is nulled after this check, so unbinding twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.btnConfirm = null;
  }
}
