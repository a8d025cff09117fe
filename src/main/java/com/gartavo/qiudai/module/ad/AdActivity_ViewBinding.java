/*
 * Finds the ad image, the skip label and the link label of AdActivity inside a root view, which is
 * the activity's decor view when no root is given. unbind nulls these fields afterwards.
 */
package com.gartavo.qiudai.module.ad;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartavo.qiudai.R;

public class AdActivity_ViewBinding implements Unbinder {
  private AdActivity target;

  public AdActivity_ViewBinding(AdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdActivity_ViewBinding(AdActivity target, View source) {
    this.target = target;

    // Each lookup throws if its view is missing or has another type, and the error message names
    // the field.
    target.ivAdPic = Utils.findRequiredViewAsType(source, R.id.ivAdPic, "field 'ivAdPic'", ImageView.class);
    target.tvJump = Utils.findRequiredViewAsType(source, R.id.tvJump, "field 'tvJump'", TextView.class);
    target.tvGotoPage = Utils.findRequiredViewAsType(source, R.id.tvGotoPage, "field 'tvGotoPage'", TextView.class);
  }

  @Override
  public void unbind() {
    AdActivity target = this.target;
    // Because the target is cleared on the first unbind, a repeated call throws instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAdPic = null;
    target.tvJump = null;
    target.tvGotoPage = null;
  }
}
