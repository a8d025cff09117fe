/*
 * Binds the seven views of ApplyGodV2Step7Activity to its fields when constructed and nulls them
 * in unbind. Each lookup passes the field's class, so a missing id or a view of a different type
 * makes the constructor throw. The ids here must match the @BindView annotations on the activity's
 * fields.
 */
package com.gartavo.qiudai.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.nim.uikit.common.ui.widget.FlowViewHorizontal;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.valvavia.tita.daidai.R;

public class ApplyGodV2Step7Activity_ViewBinding implements Unbinder {
  private ApplyGodV2Step7Activity target;

  /**
   * Searches from the decor view, so it only works after the activity has called setContentView.
   */
  public ApplyGodV2Step7Activity_ViewBinding(ApplyGodV2Step7Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ApplyGodV2Step7Activity_ViewBinding(ApplyGodV2Step7Activity target, View source) {
    this.target = target;

    // Uses com.valvavia.tita.daidai.R, the same R class as the activity's annotation on mTopBar.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.mFlowViewHorizontal = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.flowview, "field 'mFlowViewHorizontal'", FlowViewHorizontal.class);
    target.mConferenceCodeEt = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.et_conference_code, "field 'mConferenceCodeEt'", EditText.class);
    target.mSubmitBtn = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.btn_submit, "field 'mSubmitBtn'", Button.class);
    target.mNavigation = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.layout_navigation, "field 'mNavigation'", LinearLayout.class);
    target.mConferenceTip = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tv_enter_conference, "field 'mConferenceTip'", TextView.class);
    target.mIsNeed = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tv_isneed, "field 'mIsNeed'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clearing target before nulling the fields makes a repeated unbind throw "Bindings already
    // cleared." instead of running twice.
    ApplyGodV2Step7Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all seven fields lets the activity drop its references to the views once they are
    // unbound.
    target.mTopBar = null;
    target.mFlowViewHorizontal = null;
    target.mConferenceCodeEt = null;
    target.mSubmitBtn = null;
    target.mNavigation = null;
    target.mConferenceTip = null;
    target.mIsNeed = null;
  }
}
