/*
 * Connects RoomManagerEditActivity's eight @BindView fields to views found by id, and releases
 * them again. The one-argument constructor uses the activity window's decor view as the source.
 * findRequiredViewAsType looks up each id and casts it to the field's type, and the quoted text
 * names the field in its error. unbind works once: it clears the target reference first, so a
 * second call throws IllegalStateException.
 */
package com.gartavo.qiudai.module.uc.room;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.nim.uikit.common.ui.roundimageview.RoundedImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.valvavia.tita.daidai.R;

public class RoomManagerEditActivity_ViewBinding implements Unbinder {
  private RoomManagerEditActivity target;

  public RoomManagerEditActivity_ViewBinding(RoomManagerEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RoomManagerEditActivity_ViewBinding(RoomManagerEditActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.tvRoomId = Utils.findRequiredViewAsType(source, R.id.tvRoomId, "field 'tvRoomId'", TextView.class);
    target.etRName = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.etRName, "field 'etRName'", EditText.class);
    target.tvBgName = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tvBgName, "field 'tvBgName'", TextView.class);
    target.tvPType = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tvPType, "field 'tvPType'", TextView.class);
    target.tvCType = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tvCType, "field 'tvCType'", TextView.class);
    target.ivRoomIcon = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.ivRoomIcon, "field 'ivRoomIcon'", RoundedImageView.class);
    target.rlRoles = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.rlRoles, "field 'rlRoles'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RoomManagerEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field means the views are no longer reachable through the activity once
    // bindings are released.
    target.mTopBar = null;
    target.tvRoomId = null;
    target.etRName = null;
    target.tvBgName = null;
    target.tvPType = null;
    target.tvCType = null;
    target.ivRoomIcon = null;
    target.rlRoles = null;
  }
}
