/*
 * Binds the seven view fields of ApplyGodV3Step4Activity from a root view and nulls them on
 * unbind, in the ButterKnife Unbinder form. ButterKnife.bind(this) in the activity passes the
 * window's decor view as the root, so the layout must be set first. Each lookup throws if its id
 * is absent under the root or the view is not of the requested class.
 */
package com.gartavo.qiudai.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.nim.uikit.common.ui.widget.FlowViewV2Horizontal;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.valvavia.tita.daidai.R;

public class ApplyGodV3Step4Activity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null here marks the binding as already released.
   */
  private ApplyGodV3Step4Activity target;

  public ApplyGodV3Step4Activity_ViewBinding(ApplyGodV3Step4Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ApplyGodV3Step4Activity_ViewBinding(ApplyGodV3Step4Activity target, View source) {
    this.target = target;

    // topbar resolves through com.valvavia.tita.daidai.R, matching the @BindView on the activity's
    // field; the other ids use com.gartavo.qiudai.R.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.mNavigation = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.layout_navigation, "field 'mNavigation'", LinearLayout.class);
    target.mFlowview = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.flowview, "field 'mFlowview'", FlowViewV2Horizontal.class);
    target.mIvStatus = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.img, "field 'mIvStatus'", ImageView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.content, "field 'mTvStatus'", TextView.class);
    target.mRemark = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.remark, "field 'mRemark'", TextView.class);
    // btn is cast to TextView, so a Button in the layout also passes, since Button extends
    // TextView.
    target.btn = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.btn, "field 'btn'", TextView.class);
  }

  @Override
  public void unbind() {
    ApplyGodV3Step4Activity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled, so the activity drops its view references.
    target.mTopBar = null;
    target.mNavigation = null;
    target.mFlowview = null;
    target.mIvStatus = null;
    target.mTvStatus = null;
    target.mRemark = null;
    target.btn = null;
  }
}
