/*
 * Binds PreCertificationActivity's top bar and submit button from the activity's decor view, or
 * from a given source view, and nulls both on unbind. A missing view or a wrong type fails at
 * lookup, and unbinding twice throws IllegalStateException.
 */
package com.gartavo.qiudai.main.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.valvavia.tita.daidai.R;

public class PreCertificationActivity_ViewBinding implements Unbinder {
  private PreCertificationActivity target;

  public PreCertificationActivity_ViewBinding(PreCertificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PreCertificationActivity_ViewBinding(PreCertificationActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, com.valvavia.tita.daidai.R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    // The btn_submit id comes from com.gartavo.qiudai.R, while the imported R supplies the topbar
    // id.
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.btn_submit, "field 'mBtnSubmit'", TextView.class);
  }

  @Override
  public void unbind() {
    PreCertificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mBtnSubmit = null;
  }
}
