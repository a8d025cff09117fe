/*
 * ButterKnife binding for LoginByPwdActivity. The constructor looks up each view under the given
 * root and assigns it to the matching activity field, failing if a required view is missing or has
 * the wrong type. unbind() clears those fields and detaches the activity.
 */
package com.gartavo.qiudai.module.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.nim.uikit.common.ui.widget.ClearableEditTextWithIcon;
import com.valvavia.tita.daidai.R;

public class LoginByPwdActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind(); a null value marks the binding as already cleared.
   */
  private LoginByPwdActivity target;

  /**
   * Uses the window's decor view as the root, so the layout must already be set.
   */
  public LoginByPwdActivity_ViewBinding(LoginByPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginByPwdActivity_ViewBinding(LoginByPwdActivity target, View source) {
    this.target = target;

    // Ids come from two R classes, the imported one and com.gartavo.qiudai.R. The quoted name
    // labels the field in the error raised when a view is absent.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.tvForget = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tvForget, "field 'tvForget'", TextView.class);
    target.tvOneKey = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tvOneKey, "field 'tvOneKey'", TextView.class);
    target.mLoginBtn = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.btn_login, "field 'mLoginBtn'", Button.class);
    target.ivLook = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.ivLook, "field 'ivLook'", ImageView.class);
    target.mXieyiTv = Utils.findRequiredViewAsType(source, R.id.tv_xieyi, "field 'mXieyiTv'", TextView.class);
    target.mPrivacyXieyiTv = Utils.findRequiredViewAsType(source, R.id.tv_privacy_xieyi, "field 'mPrivacyXieyiTv'", TextView.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tvCountry, "field 'tvCountry'", TextView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.edit_login_account, "field 'etAccount'", ClearableEditTextWithIcon.class);
    target.mPwdEt = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.edit_login_password, "field 'mPwdEt'", AppCompatEditText.class);
    target.ivLoginWX = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.ivLoginWX, "field 'ivLoginWX'", ImageView.class);
    target.ivLoginQQ = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.ivLoginQQ, "field 'ivLoginQQ'", ImageView.class);
    target.cbLogin = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.cb_login, "field 'cbLogin'", CheckBox.class);
  }

  @Override
  public void unbind() {
    LoginByPwdActivity target = this.target;
    // A second unbind() throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every bound view field is null, so the activity must not use them.
    target.ivClose = null;
    target.tvForget = null;
    target.tvOneKey = null;
    target.mLoginBtn = null;
    target.ivLook = null;
    target.mXieyiTv = null;
    target.mPrivacyXieyiTv = null;
    target.tvCountry = null;
    target.etAccount = null;
    target.mPwdEt = null;
    target.ivLoginWX = null;
    target.ivLoginQQ = null;
    target.cbLogin = null;
  }
}
