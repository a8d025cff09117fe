/*
 * Fills twenty-nine view fields of ApplyGodV2Step6Activity from one view tree and nulls the same
 * twenty-nine in unbind. Most lookups also check the view's class, so a layout that turns tv_level
 * into something other than a TextView makes construction throw rather than give the activity a
 * view of the wrong type. The constructor's list and the unbind list must stay in step: a field
 * added to only one either stays unset or keeps its view after unbind. Each description string
 * such as "field 'mTopBar'" names the field in the exception message when a lookup fails.
 */
package com.gartavo.qiudai.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.nim.uikit.common.ui.widget.FlowStepViewHorizontal;
import com.netease.nim.uikit.common.ui.widget.FlowViewHorizontal;
import com.netease.nim.uikit.common.ui.widget.MImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.valvavia.tita.daidai.R;

public class ApplyGodV2Step6Activity_ViewBinding implements Unbinder {
  private ApplyGodV2Step6Activity target;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  public ApplyGodV2Step6Activity_ViewBinding(ApplyGodV2Step6Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, so one missing id in the layout stops the whole binding with an
   * exception and leaves the fields after it unset.
   */
  public ApplyGodV2Step6Activity_ViewBinding(ApplyGodV2Step6Activity target, View source) {
    this.target = target;

    // This id comes from com.valvavia.tita.daidai.R, and all the others come from com.gartavo.qiudai.R.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.mLevelLayout = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.layout_level, "field 'mLevelLayout'", RelativeLayout.class);
    target.mPriceLayout = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.layout_price, "field 'mPriceLayout'", RelativeLayout.class);
    target.mLevelTv = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tv_level, "field 'mLevelTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tv_price, "field 'mPriceTv'", TextView.class);
    target.mAddImage1 = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.iv_image1, "field 'mAddImage1'", MImageView.class);
    target.mAddImage2 = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.iv_image2, "field 'mAddImage2'", MImageView.class);
    target.mTextCount = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tv_text_count, "field 'mTextCount'", TextView.class);
    target.mJiedanTipEt = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.et_jiedan_tip, "field 'mJiedanTipEt'", EditText.class);
    target.mVocieTime = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tv_voice_time, "field 'mVocieTime'", TextView.class);
    // The record view is bound as an ImageView although its field name says layout, so the view
    // with id ivRecord must be an ImageView.
    target.mVoiceLayout = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.ivRecord, "field 'mVoiceLayout'", ImageView.class);
    target.mSubmitBtn = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.btn_submit, "field 'mSubmitBtn'", Button.class);
    target.mNavigation = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.layout_navigation, "field 'mNavigation'", LinearLayout.class);
    target.mNavigation2 = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.layout_navigation2, "field 'mNavigation2'", LinearLayout.class);
    target.mFlowview = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.flowview, "field 'mFlowview'", FlowViewHorizontal.class);
    target.mFlowview2 = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.flowview2, "field 'mFlowview2'", FlowStepViewHorizontal.class);
    // These lookups use findRequiredView without a class, so layoutStepOne, layoutStepTwo, llTK,
    // line4, line5 and space2 accept any View subclass and only fail when the id is absent.
    target.layoutStepOne = Utils.findRequiredView(source, com.gartavo.qiudai.R.id.layout_step_one, "field 'layoutStepOne'");
    target.layoutStepTwo = Utils.findRequiredView(source, com.gartavo.qiudai.R.id.layout_step_two, "field 'layoutStepTwo'");
    target.llTK = Utils.findRequiredView(source, com.gartavo.qiudai.R.id.llTK, "field 'llTK'");
    target.etServiceTime = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.etServiceTime, "field 'etServiceTime'", EditText.class);
    target.rlServiceArea = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.rlServiceArea, "field 'rlServiceArea'", RelativeLayout.class);
    target.line4 = Utils.findRequiredView(source, com.gartavo.qiudai.R.id.line4, "field 'line4'");
    target.etServiceArea = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.etServiceArea, "field 'etServiceArea'", EditText.class);
    target.etServiceLocation = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.etServiceLocation, "field 'etServiceLocation'", EditText.class);
    target.rlServiceLocation = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.rlServiceLocation, "field 'rlServiceLocation'", RelativeLayout.class);
    target.line5 = Utils.findRequiredView(source, com.gartavo.qiudai.R.id.line5, "field 'line5'");
    target.tvClaim = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tvClaim, "field 'tvClaim'", TextView.class);
    target.textView7 = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.textView7, "field 'textView7'", TextView.class);
    // The field space2 is filled from the view whose id is space3; the names differ, so a layout
    // search for space2 will not find this view.
    target.space2 = Utils.findRequiredView(source, com.gartavo.qiudai.R.id.space3, "field 'space2'");
  }

  @Override
  public void unbind() {
    // Taking a local copy and clearing target first makes the binding single-use: a repeated
    // unbind hits the null check and throws.
    ApplyGodV2Step6Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the activity drop its references to the views once they are unbound.
    target.mTopBar = null;
    target.mLevelLayout = null;
    target.mPriceLayout = null;
    target.mLevelTv = null;
    target.mPriceTv = null;
    target.mAddImage1 = null;
    target.mAddImage2 = null;
    target.mTextCount = null;
    target.mJiedanTipEt = null;
    target.mVocieTime = null;
    target.mVoiceLayout = null;
    target.mSubmitBtn = null;
    target.mNavigation = null;
    target.mNavigation2 = null;
    target.mFlowview = null;
    target.mFlowview2 = null;
    target.layoutStepOne = null;
    target.layoutStepTwo = null;
    target.llTK = null;
    target.etServiceTime = null;
    target.rlServiceArea = null;
    target.line4 = null;
    target.etServiceArea = null;
    target.etServiceLocation = null;
    target.rlServiceLocation = null;
    target.line5 = null;
    target.tvClaim = null;
    target.textView7 = null;
    target.space2 = null;
  }
}
