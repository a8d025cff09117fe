/*
 * Binds the view fields of ApplyGodV3Step3Activity to a layout and releases them, by the same
 * ButterKnife Unbinder pattern as the other binding classes. The constructor resolves each id
 * under the source view, checks the widget class and writes it to the activity field, and unbind
 * nulls them once. A view that is missing from the layout, or one of another class, throws an
 * IllegalStateException during binding, naming the field from the quoted string. The fields cover
 * the top bar, step navigation, tag flow, picture wall list, head image and the profile inputs and
 * rows.
 */
package com.gartavo.qiudai.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartavo.qiudai.widget.flowlayout.TagFlowLayout;
import com.netease.nim.uikit.common.ui.roundimageview.RoundedImageView;
import com.netease.nim.uikit.common.ui.widget.FlowViewV2Horizontal;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.valvavia.tita.daidai.R;

public class ApplyGodV3Step3Activity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private ApplyGodV3Step3Activity target;

  /**
   * Binds against the whole window through the decor view, so setContentView must have run first.
   */
  public ApplyGodV3Step3Activity_ViewBinding(ApplyGodV3Step3Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ApplyGodV3Step3Activity_ViewBinding(ApplyGodV3Step3Activity target, View source) {
    this.target = target;

    // topbar resolves through the imported R. The other ids use com.gartavo.qiudai.R explicitly.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.mSubmitBtn = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.btn_submit, "field 'mSubmitBtn'", Button.class);
    target.mNavigation = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.layout_navigation, "field 'mNavigation'", LinearLayout.class);
    target.mFlowview = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.flowview, "field 'mFlowview'", FlowViewV2Horizontal.class);
    // llTK is the only field here bound as a plain View, so its layout element may be of any
    // class.
    target.llTK = Utils.findRequiredView(source, com.gartavo.qiudai.R.id.llTK, "field 'llTK'");
    target.mTagLayout = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.layout_tag, "field 'mTagLayout'", RelativeLayout.class);
    // id_flowlayout must be the project's own TagFlowLayout and picWall a RecyclerView; any other
    // class in the layout throws here.
    target.mUserTagFlow = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.id_flowlayout, "field 'mUserTagFlow'", TagFlowLayout.class);
    target.mPicWallGridList = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.picWall, "field 'mPicWallGridList'", RecyclerView.class);
    // mUserHeadLayout and mSoundAndGameLayout are cast to ConstraintLayout, while the sex,
    // birthday, location, game and sound rows are RelativeLayouts; the layout must use these
    // classes.
    target.mUserHeadLayout = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.userHeadLayout, "field 'mUserHeadLayout'", ConstraintLayout.class);
    target.mUserHeadIv = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.userHead, "field 'mUserHeadIv'", RoundedImageView.class);
    target.etNick = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.etNick, "field 'etNick'", EditText.class);
    // sex, birthday and location take TextView, while etNick, qq and sign take EditText; an
    // EditText in the layout would still pass a TextView cast because EditText extends TextView,
    // but a TextView fails an EditText cast.
    target.sex = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.sex, "field 'sex'", TextView.class);
    target.birthday = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.birthday, "field 'birthday'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.location, "field 'location'", TextView.class);
    target.qq = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.qq, "field 'qq'", EditText.class);
    target.sign = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.sign, "field 'sign'", EditText.class);
    target.mSexLayout = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.layout_sex, "field 'mSexLayout'", RelativeLayout.class);
    target.mBirthdayLayout = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.layout_birthday, "field 'mBirthdayLayout'", RelativeLayout.class);
    target.mLocationLayout = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.layout_location, "field 'mLocationLayout'", RelativeLayout.class);
    target.mSoundAndGameLayout = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.soundAndGameLayout, "field 'mSoundAndGameLayout'", ConstraintLayout.class);
    target.mGameLayout = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.layout_game, "field 'mGameLayout'", RelativeLayout.class);
    target.mSoundLayout = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.layout_sound, "field 'mSoundLayout'", RelativeLayout.class);
    target.mTitleHeadHint = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.titleHeadHint, "field 'mTitleHeadHint'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local before clearing it, so the field resets below still reach the
    // activity.
    ApplyGodV3Step3Activity target = this.target;
    // A repeated unbind throws rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resets all 23 fields set in the constructor; keep this list in step with it.
    target.mTopBar = null;
    target.mSubmitBtn = null;
    target.mNavigation = null;
    target.mFlowview = null;
    target.llTK = null;
    target.mTagLayout = null;
    target.mUserTagFlow = null;
    target.mPicWallGridList = null;
    target.mUserHeadLayout = null;
    target.mUserHeadIv = null;
    target.etNick = null;
    target.sex = null;
    target.birthday = null;
    target.location = null;
    target.qq = null;
    target.sign = null;
    target.mSexLayout = null;
    target.mBirthdayLayout = null;
    target.mLocationLayout = null;
    target.mSoundAndGameLayout = null;
    target.mGameLayout = null;
    target.mSoundLayout = null;
    target.mTitleHeadHint = null;
  }
}
