/*
 * ButterKnife view binding for ResetPwdActivity. The constructor looks up each bound view in the
 * given root and stores it in the activity's package-visible fields, and unbind clears them again.
 * The one-argument constructor uses the window's decor view as the root, so the layout must
 * already be inflated. unbind works once per binding: the target reference is cleared, so a second
 * call throws.
 */
package com.gartavo.qiudai.module.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.nim.uikit.common.ui.widget.FlowStepViewHorizontal;
import com.netease.nim.uikit.common.ui.widget.MImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.valvavia.tita.daidai.R;

public class ResetPwdActivity_ViewBinding implements Unbinder {
  /**
   * Lets unbind reach the activity's fields; null means the bindings are already cleared.
   */
  private ResetPwdActivity target;

  public ResetPwdActivity_ViewBinding(ResetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResetPwdActivity_ViewBinding(ResetPwdActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if the id is absent from source or
    // the view has another class. A layout that drops one of these ids therefore fails here rather
    // than later on a null field.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.mFlowview2 = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.flowview2, "field 'mFlowview2'", FlowStepViewHorizontal.class);
    target.loginAccountEdit = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.edit_login_account, "field 'loginAccountEdit'", AppCompatEditText.class);
    target.mPicCodeEt = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.edit_login_pic_code, "field 'mPicCodeEt'", AppCompatEditText.class);
    target.mCodeEt = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.edit_login_code, "field 'mCodeEt'", AppCompatEditText.class);
    target.mPicCode = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.picCode, "field 'mPicCode'", MImageView.class);
    target.btnCode = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.btnCode, "field 'btnCode'", Button.class);
    target.llCheck = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.llCheck, "field 'llCheck'", LinearLayout.class);
    target.llSet = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.llSet, "field 'llSet'", LinearLayout.class);
    target.btnNext = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.btnNext, "field 'btnNext'", Button.class);
    target.ivLook = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.ivLook, "field 'ivLook'", ImageView.class);
    target.ivLook2 = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.ivLook2, "field 'ivLook2'", ImageView.class);
    target.mPwdEt = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.edit_login_password, "field 'mPwdEt'", AppCompatEditText.class);
    target.mPwdEt2 = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.edit_login_password2, "field 'mPwdEt2'", AppCompatEditText.class);
    target.rlPicCode = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.rlPicCode, "field 'rlPicCode'", RelativeLayout.class);
    // linePicCode is declared as a plain View, so the untyped lookup is enough.
    target.linePicCode = Utils.findRequiredView(source, com.gartavo.qiudai.R.id.linePicCode, "field 'linePicCode'");
  }

  @Override
  public void unbind() {
    ResetPwdActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set back to null, so the activity no longer holds the views; any later
    // use of them in the activity would hit null.
    target.mTopBar = null;
    target.mFlowview2 = null;
    target.loginAccountEdit = null;
    target.mPicCodeEt = null;
    target.mCodeEt = null;
    target.mPicCode = null;
    target.btnCode = null;
    target.llCheck = null;
    target.llSet = null;
    target.btnNext = null;
    target.ivLook = null;
    target.ivLook2 = null;
    target.mPwdEt = null;
    target.mPwdEt2 = null;
    target.rlPicCode = null;
    target.linePicCode = null;
  }
}
