/*
 * Binds the views of the third application step onto the activity's fields and clears them again.
 * The constructor finds each view by id under a root view and assigns it to the matching field of
 * the target. unbind nulls those same fields and can run only once.
 */
package com.gartavo.qiudai.main.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.nim.uikit.common.ui.widget.FlowViewHorizontal;
import com.netease.nim.uikit.common.ui.widget.MImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.valvavia.tita.daidai.R;

public class ApplyGodV2Step3Activity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it is set to null by unbind, which marks the bindings as
   * cleared.
   */
  private ApplyGodV2Step3Activity target;

  /**
   * Searches from the window's decor view, so it finds the views only after the activity has
   * called setContentView.
   */
  public ApplyGodV2Step3Activity_ViewBinding(ApplyGodV2Step3Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id. A view of the wrong class makes
   * findRequiredViewAsType throw instead of assigning.
   */
  public ApplyGodV2Step3Activity_ViewBinding(ApplyGodV2Step3Activity target, View source) {
    this.target = target;

    // The topbar id comes from the com.valvavia.tita.daidai R class and the rest from com.gartavo.qiudai
    // R. Any id not found in the layout makes findRequiredViewAsType throw, naming the field in
    // its message.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.btn_submit, "field 'mBtnSubmit'", TextView.class);
    target.mORC = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.iv_orc, "field 'mORC'", ImageView.class);
    target.mCardFont = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.iv_card_font, "field 'mCardFont'", MImageView.class);
    target.mCardBack = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.iv_card_back, "field 'mCardBack'", MImageView.class);
    target.mCardHand = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.iv_card_hand, "field 'mCardHand'", MImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.et_real_name, "field 'mName'", EditText.class);
    target.mIdCard = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.et_idcard, "field 'mIdCard'", EditText.class);
    target.mNavigation = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.layout_navigation, "field 'mNavigation'", LinearLayout.class);
    target.mFlowview = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.flowview, "field 'mFlowview'", FlowViewHorizontal.class);
  }

  @Override
  public void unbind() {
    // The target is copied and the field is cleared first, so a second call sees null and throws
    // instead of clearing twice.
    ApplyGodV2Step3Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view the constructor assigned, ten in all, so the activity keeps no references
    // to its views after unbinding.
    target.mTopBar = null;
    target.mBtnSubmit = null;
    target.mORC = null;
    target.mCardFont = null;
    target.mCardBack = null;
    target.mCardHand = null;
    target.mName = null;
    target.mIdCard = null;
    target.mNavigation = null;
    target.mFlowview = null;
  }
}
