/*
 * Binds the top bar and the six PrivilegeItemView toggles of a RoomSetActivity by id, and nulls
 * them again on unbind. Each lookup is required and type-checked, so a missing id or a view that
 * is not a PrivilegeItemView fails when the binding is constructed.
 */
package com.gartavo.qiudai.main.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartavo.qiudai.module.widget.PrivilegeItemView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.valvavia.tita.daidai.R;

public class RoomSetActivity_ViewBinding implements Unbinder {
  private RoomSetActivity target;

  public RoomSetActivity_ViewBinding(RoomSetActivity target) {
    // Searches the window's decor view, so the layout must already be inflated into the activity
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public RoomSetActivity_ViewBinding(RoomSetActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.piv1 = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.piv1, "field 'piv1'", PrivilegeItemView.class);
    target.piv2 = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.piv2, "field 'piv2'", PrivilegeItemView.class);
    target.piv3 = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.piv3, "field 'piv3'", PrivilegeItemView.class);
    target.piv4 = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.piv4, "field 'piv4'", PrivilegeItemView.class);
    target.piv5 = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.piv5, "field 'piv5'", PrivilegeItemView.class);
    target.piv6 = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.piv6, "field 'piv6'", PrivilegeItemView.class);
  }

  @Override
  public void unbind() {
    RoomSetActivity target = this.target;
    // A repeated unbind() throws; the target is cleared before its fields, so the binding cannot
    // be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.piv1 = null;
    target.piv2 = null;
    target.piv3 = null;
    target.piv4 = null;
    target.piv5 = null;
    target.piv6 = null;
  }
}
