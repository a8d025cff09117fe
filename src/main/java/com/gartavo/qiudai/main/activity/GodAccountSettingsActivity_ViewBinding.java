/*
 * Connects the account settings screen's view fields to views found under a root view, and later
 * detaches them. A constructor sets each listed field on the activity by id, checking the expected
 * view class where one is given. unbind() sets the same fields back to null and refuses a second
 * call. The binding must be created after the activity's layout is in place, and unbind() may be
 * called only once, because the object keeps the activity only until then.
 */
package com.gartavo.qiudai.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.valvavia.tita.daidai.R;

public class GodAccountSettingsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind() clears it to null, which is how a repeated
   * unbind is detected.
   */
  private GodAccountSettingsActivity target;

  /**
   * Uses the window's decor view as the search root, so it finds the views only once the
   * activity's content view has been set.
   */
  public GodAccountSettingsActivity_ViewBinding(GodAccountSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup takes the root, an id, a text naming the field for the error message and, where
   * typed, the class the found view must be an instance of.
   */
  public GodAccountSettingsActivity_ViewBinding(GodAccountSettingsActivity target,
      View source) {
    this.target = target;

    // The top bar id comes from the com.valvavia.tita.daidai R class and all other ids from
    // com.gartavo.qiudai.R, so both sets must exist in the inflated layout.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.mSafeLevelIV = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.iv_safe_level, "field 'mSafeLevelIV'", ImageView.class);
    target.mSafeLevelTV = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tv_safe_level, "field 'mSafeLevelTV'", TextView.class);
    target.mSMRZLayout = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.layout_smrz, "field 'mSMRZLayout'", RelativeLayout.class);
    target.mRZStatus = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tv_status_rz, "field 'mRZStatus'", TextView.class);
    target.mCertNo = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tv_smrz, "field 'mCertNo'", TextView.class);
    // lineName, lineBank, lineVideo and linePassword are bound as plain View, so no class check
    // applies and any view type with that id is accepted.
    target.lineName = Utils.findRequiredView(source, com.gartavo.qiudai.R.id.lineName, "field 'lineName'");
    target.mPhone = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tv_sjbd, "field 'mPhone'", TextView.class);
    target.mSJBDStatus = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tv_status_sjbd, "field 'mSJBDStatus'", TextView.class);
    target.mSJBDLayout = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.layout_sjbd, "field 'mSJBDLayout'", RelativeLayout.class);
    target.mYHKBDLayout = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.layout_yhkbd, "field 'mYHKBDLayout'", RelativeLayout.class);
    target.lineBank = Utils.findRequiredView(source, com.gartavo.qiudai.R.id.lineBank, "field 'lineBank'");
    target.mYHKBDStatus = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tv_status_yhkbd, "field 'mYHKBDStatus'", TextView.class);
    target.mBankNo = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tv_yhk, "field 'mBankNo'", TextView.class);
    target.mIvStatus01 = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.iv_status_01, "field 'mIvStatus01'", ImageView.class);
    target.mIvStatus02 = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.iv_status_02, "field 'mIvStatus02'", ImageView.class);
    target.mIvStatus03 = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.iv_status_03, "field 'mIvStatus03'", ImageView.class);
    // The ids iv_01 to iv_04 map in order to mSMRZLogo, mPhoneLogo, mCardLogo and mViewLogo, so
    // renaming a field or an id means changing this pairing.
    target.mSMRZLogo = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.iv_01, "field 'mSMRZLogo'", ImageView.class);
    target.mPhoneLogo = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.iv_02, "field 'mPhoneLogo'", ImageView.class);
    target.mCardLogo = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.iv_03, "field 'mCardLogo'", ImageView.class);
    target.mViewLogo = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.iv_04, "field 'mViewLogo'", ImageView.class);
    target.mArrow1 = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.iv_arrow_01, "field 'mArrow1'", ImageView.class);
    target.mArrow3 = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.iv_arrow_03, "field 'mArrow3'", ImageView.class);
    target.mUploadViedoLayout = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.layout_upload_video, "field 'mUploadViedoLayout'", RelativeLayout.class);
    target.lineVideo = Utils.findRequiredView(source, com.gartavo.qiudai.R.id.lineVideo, "field 'lineVideo'");
    // The status and arrow images with number 04 are bound to mVideoStatus and mVedioArrow rather
    // than to numbered fields, and tv_status_sprz supplies mVideoText.
    target.mVideoStatus = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.iv_status_04, "field 'mVideoStatus'", ImageView.class);
    target.mVedioArrow = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.iv_arrow_04, "field 'mVedioArrow'", ImageView.class);
    target.mVideoText = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tv_status_sprz, "field 'mVideoText'", TextView.class);
    target.btnAccountCancel = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.btnAccountCancel, "field 'btnAccountCancel'", Button.class);
    target.mPasswordLayout = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.layout_password, "field 'mPasswordLayout'", RelativeLayout.class);
    target.linePassword = Utils.findRequiredView(source, com.gartavo.qiudai.R.id.linePassword, "field 'linePassword'");
  }

  @Override
  public void unbind() {
    // Copies the field to a local so it can be cleared before the activity's fields are nulled; a
    // second call then finds null and throws.
    GodAccountSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field drops the activity's references to the views, and any activity code
    // that reads these fields afterwards sees null.
    target.mTopBar = null;
    target.mSafeLevelIV = null;
    target.mSafeLevelTV = null;
    target.mSMRZLayout = null;
    target.mRZStatus = null;
    target.mCertNo = null;
    target.lineName = null;
    target.mPhone = null;
    target.mSJBDStatus = null;
    target.mSJBDLayout = null;
    target.mYHKBDLayout = null;
    target.lineBank = null;
    target.mYHKBDStatus = null;
    target.mBankNo = null;
    target.mIvStatus01 = null;
    target.mIvStatus02 = null;
    target.mIvStatus03 = null;
    target.mSMRZLogo = null;
    target.mPhoneLogo = null;
    target.mCardLogo = null;
    target.mViewLogo = null;
    target.mArrow1 = null;
    target.mArrow3 = null;
    target.mUploadViedoLayout = null;
    target.lineVideo = null;
    target.mVideoStatus = null;
    target.mVedioArrow = null;
    target.mVideoText = null;
    target.btnAccountCancel = null;
    target.mPasswordLayout = null;
    target.linePassword = null;
  }
}
