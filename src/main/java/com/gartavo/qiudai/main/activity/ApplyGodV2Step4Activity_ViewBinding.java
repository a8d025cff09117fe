/*
 * Binds the fourth step's views, including the image-code input and image, onto the activity's
 * fields and clears them again. The constructor finds each id under a root view and assigns it.
 * unbind nulls the same set of fields and can run only once.
 */
package com.gartavo.qiudai.main.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.nim.uikit.common.ui.widget.ClearableEditTextWithIcon;
import com.netease.nim.uikit.common.ui.widget.FlowViewHorizontal;
import com.netease.nim.uikit.common.ui.widget.MImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.valvavia.tita.daidai.R;

public class ApplyGodV2Step4Activity_ViewBinding implements Unbinder {
  private ApplyGodV2Step4Activity target;

  /**
   * Searches from the window's decor view, so it works only after setContentView, as in onCreate,
   * where bind follows setContentView.
   */
  public ApplyGodV2Step4Activity_ViewBinding(ApplyGodV2Step4Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id. A missing id or a view of the wrong class makes
   * findRequiredViewAsType throw, naming the field in its message.
   */
  public ApplyGodV2Step4Activity_ViewBinding(ApplyGodV2Step4Activity target, View source) {
    this.target = target;

    // The topbar id comes from the com.valvavia.tita.daidai R class and the rest from com.gartavo.qiudai
    // R. Any id not found makes findRequiredViewAsType throw, naming the field in its message.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.btn_submit, "field 'mBtnSubmit'", TextView.class);
    target.mORC = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.iv_orc, "field 'mORC'", ImageView.class);
    target.mRealNameTV = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tv_real_name, "field 'mRealNameTV'", TextView.class);
    target.mIDCardTV = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tv_id_card, "field 'mIDCardTV'", TextView.class);
    target.mBankCardNo = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.et_card, "field 'mBankCardNo'", EditText.class);
    target.mPhoneNo = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.et_phone, "field 'mPhoneNo'", EditText.class);
    target.mCode = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.et_code, "field 'mCode'", EditText.class);
    target.mSendCode = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tv_send_yzm, "field 'mSendCode'", TextView.class);
    target.mNavigation = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.layout_navigation, "field 'mNavigation'", LinearLayout.class);
    target.mFlowview = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.flowview, "field 'mFlowview'", FlowViewHorizontal.class);
    target.mPicCodeEt = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.edit_login_pic_code, "field 'mPicCodeEt'", ClearableEditTextWithIcon.class);
    target.mPicCode = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.picCode, "field 'mPicCode'", MImageView.class);
  }

  @Override
  public void unbind() {
    // Copying the target to a local and clearing the field first makes a second call throw
    // "Bindings already cleared." instead of running twice.
    ApplyGodV2Step4Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops all thirteen view references the constructor set, so the activity keeps none after
    // unbinding.
    target.mTopBar = null;
    target.mBtnSubmit = null;
    target.mORC = null;
    target.mRealNameTV = null;
    target.mIDCardTV = null;
    target.mBankCardNo = null;
    target.mPhoneNo = null;
    target.mCode = null;
    target.mSendCode = null;
    target.mNavigation = null;
    target.mFlowview = null;
    target.mPicCodeEt = null;
    target.mPicCode = null;
  }
}
