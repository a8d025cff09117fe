/*
 * Binds the eight view fields of the new-phone screen to views under a root, and clears them
 * again. The constructor fills each field by id and expected class, and unbind() nulls them and
 * works only once.
 */
package com.gartavo.qiudai.main.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.nim.uikit.common.ui.widget.ClearableEditTextWithIcon;
import com.netease.nim.uikit.common.ui.widget.FlowViewHorizontal;
import com.netease.nim.uikit.common.ui.widget.MImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.valvavia.tita.daidai.R;

public class GodBindNewPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(), which clears it so that a second call throws IllegalStateException.
   */
  private GodBindNewPhoneActivity target;

  public GodBindNewPhoneActivity_ViewBinding(GodBindNewPhoneActivity target) {
    // The decor view is the root, so the activity's content view must be set first, as onCreate
    // does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public GodBindNewPhoneActivity_ViewBinding(GodBindNewPhoneActivity target, View source) {
    this.target = target;

    // The top bar id comes from the com.valvavia.tita.daidai R class and the rest from
    // com.gartavo.qiudai.R. A missing id or wrong view type throws here.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.btn_submit, "field 'mBtnSubmit'", TextView.class);
    target.mSendCode = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tv_send_yzm, "field 'mSendCode'", TextView.class);
    target.mValidEdit = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.et_code, "field 'mValidEdit'", EditText.class);
    target.mPhone = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.et_phone, "field 'mPhone'", EditText.class);
    target.mFlowview = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.flowview, "field 'mFlowview'", FlowViewHorizontal.class);
    target.mPicCodeEt = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.edit_login_pic_code, "field 'mPicCodeEt'", ClearableEditTextWithIcon.class);
    target.mPicCode = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.picCode, "field 'mPicCode'", MImageView.class);
  }

  @Override
  public void unbind() {
    // Clearing this.target before nulling the fields makes any later unbind() fail at once instead
    // of touching a released activity.
    GodBindNewPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so code such as TimeCount.onTick that reads
    // mSendCode would then see null.
    target.mTopBar = null;
    target.mBtnSubmit = null;
    target.mSendCode = null;
    target.mValidEdit = null;
    target.mPhone = null;
    target.mFlowview = null;
    target.mPicCodeEt = null;
    target.mPicCode = null;
  }
}
