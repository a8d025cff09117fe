/*
 * Assigns UserHelpActivity's top bar from R.id.topbar and clears it again on unbind. The
 * one-argument constructor searches the window's decor view.
 */
package com.gartavo.qiudai.module.help;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.valvavia.tita.daidai.R;

public class UserHelpActivity_ViewBinding implements Unbinder {
  private UserHelpActivity target;

  public UserHelpActivity_ViewBinding(UserHelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserHelpActivity_ViewBinding(UserHelpActivity target, View source) {
    this.target = target;

    // Throws when the view is absent or of another type. The string names the field in that error.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
  }

  @Override
  public void unbind() {
    UserHelpActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
  }
}
