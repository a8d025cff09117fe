/*
 * Binds PrivateSetActivity's top bar and switch image from the decor view or a given source view,
 * failing at lookup if either is missing or has another type. unbind nulls both fields, and a
 * second unbind throws IllegalStateException.
 */
package com.gartavo.qiudai.main.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.valvavia.tita.daidai.R;

public class PrivateSetActivity_ViewBinding implements Unbinder {
  private PrivateSetActivity target;

  public PrivateSetActivity_ViewBinding(PrivateSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrivateSetActivity_ViewBinding(PrivateSetActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, com.valvavia.tita.daidai.R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    // The switch id comes from com.gartavo.qiudai.R, unlike the topbar id, which comes from the
    // imported R.
    target.iv_switch = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.iv_switch, "field 'iv_switch'", ImageView.class);
  }

  @Override
  public void unbind() {
    PrivateSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.iv_switch = null;
  }
}
