/*
 * Fills MineFragment's four view fields from the inflated view, by id and by type, and clears them
 * again on unbind. Binding throws if a view is missing or of the wrong type; unbinding a second
 * time throws IllegalStateException.
 */
package com.gartavo.qiudai.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartavo.qiudai.R;

/** ButterKnife binding of MineFragment's views, in the style of the generated ones beside it. */
public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivMineAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvMineName, "field 'tvName'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tvMineId, "field 'tvId'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvMineSex, "field 'tvSex'", TextView.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // The target is nulled first, so a second unbind always fails here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.tvId = null;
    target.tvSex = null;
  }
}
