/*
 * Looks up each view field of EditUserInfoV3Activity in an inflated layout, stores it on the
 * activity, and clears those same fields on unbind. The one-argument constructor searches the
 * window's decor view, so the activity's content view must already be set; the two-argument form
 * accepts any root that holds the layout. Each lookup uses ButterKnife's required-view helpers,
 * which throw if the id is absent or, for the typed variant, if the view is not of the given
 * class. The binding holds the activity only until unbind, which may run once.
 */
package com.gartavo.qiudai.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartavo.qiudai.widget.flowlayout.TagFlowLayout;
import com.netease.nim.uikit.common.ui.roundimageview.RoundedImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.valvavia.tita.daidai.R;

public class EditUserInfoV3Activity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are written; set in the constructor and nulled by unbind, which uses
   * that null to detect a second call.
   */
  private EditUserInfoV3Activity target;

  public EditUserInfoV3Activity_ViewBinding(EditUserInfoV3Activity target) {
    // Delegates with the window's decor view as the search root, so every id below is looked up
    // across the whole window, including the content layout set beforehand.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assigns the fields in the order listed; a failed lookup throws out of the constructor, leaving
   * earlier fields already set on the activity and no binding returned to unbind them.
   */
  public EditUserInfoV3Activity_ViewBinding(EditUserInfoV3Activity target, View source) {
    this.target = target;

    // Only this id comes from com.valvavia.tita.daidai.R; the rest come from com.gartavo.qiudai.R. Both
    // must still resolve to views inside the same inflated layout.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    // mSubmitBtn is only looked up here; this binding attaches no click handling to it.
    target.mSubmitBtn = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.btn_submit, "field 'mSubmitBtn'", Button.class);
    // llTK is bound as a plain View with no type check, unlike the other fields, so any view class
    // under that id is accepted.
    target.llTK = Utils.findRequiredView(source, com.gartavo.qiudai.R.id.llTK, "field 'llTK'");
    target.mTagLayout = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.layout_tag, "field 'mTagLayout'", RelativeLayout.class);
    target.mUserTagFlow = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.id_flowlayout, "field 'mUserTagFlow'", TagFlowLayout.class);
    // picWall and, further down, listTechnical are both bound as RecyclerView; no adapter or
    // layout manager is set on them here.
    target.mPicWallGridList = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.picWall, "field 'mPicWallGridList'", RecyclerView.class);
    target.mUserHeadLayout = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.userHeadLayout, "field 'mUserHeadLayout'", ConstraintLayout.class);
    target.mUserHeadIv = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.userHead, "field 'mUserHeadIv'", RoundedImageView.class);
    // etNick is checked only as a TextView, so an EditText, being a TextView subclass, also passes
    // under this id.
    target.etNick = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.etNick, "field 'etNick'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.sex, "field 'sex'", TextView.class);
    target.birthday = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.birthday, "field 'birthday'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.location, "field 'location'", TextView.class);
    target.qq = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.qq, "field 'qq'", TextView.class);
    target.sign = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.sign, "field 'sign'", TextView.class);
    target.mSexLayout = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.layout_sex, "field 'mSexLayout'", RelativeLayout.class);
    target.mBirthdayLayout = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.layout_birthday, "field 'mBirthdayLayout'", RelativeLayout.class);
    target.mLocationLayout = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.layout_location, "field 'mLocationLayout'", RelativeLayout.class);
    target.mSoundAndGameLayout = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.soundAndGameLayout, "field 'mSoundAndGameLayout'", ConstraintLayout.class);
    target.mGameLayout = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.layout_game, "field 'mGameLayout'", RelativeLayout.class);
    target.mSoundLayout = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.layout_sound, "field 'mSoundLayout'", RelativeLayout.class);
    target.mLoveGameTv = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.game, "field 'mLoveGameTv'", TextView.class);
    target.tvTags = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tvTags, "field 'tvTags'", TextView.class);
    target.mLoveSound = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.sound, "field 'mLoveSound'", TextView.class);
    target.mHeadStatus = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.headStatus, "field 'mHeadStatus'", TextView.class);
    target.mPicWallStatus = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.picWallStatus, "field 'mPicWallStatus'", TextView.class);
    target.mTitleHeadHint = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.titleHeadHint, "field 'mTitleHeadHint'", TextView.class);
    target.mListTechnical = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.listTechnical, "field 'mListTechnical'", RecyclerView.class);
    target.ivTagAnim = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.ivTagAnim, "field 'ivTagAnim'", ImageView.class);
    target.ivGameAnim = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.ivGameAnim, "field 'ivGameAnim'", ImageView.class);
    target.ivSoundAnim = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.ivSoundAnim, "field 'ivSoundAnim'", ImageView.class);
    target.iv_sex_arrow = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.iv_sex_arrow, "field 'iv_sex_arrow'", ImageView.class);
    // nsvLayout and clsLayout must stay a NestedScrollView and a ConstraintLayout in the layout,
    // or these typed lookups throw.
    target.nsvLayout = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.nsvLayout, "field 'nsvLayout'", NestedScrollView.class);
    target.clsLayout = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.clsLayout, "field 'clsLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the field to a local so it can be nulled first and still be used to clear the
    // activity's fields below.
    EditUserInfoV3Activity target = this.target;
    // A second unbind call finds the field already null and throws instead of silently returning.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the fields the constructor assigned, so the activity no longer references
    // these views; any of them read afterwards is null.
    target.mTopBar = null;
    target.mSubmitBtn = null;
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
    target.mLoveGameTv = null;
    target.tvTags = null;
    target.mLoveSound = null;
    target.mHeadStatus = null;
    target.mPicWallStatus = null;
    target.mTitleHeadHint = null;
    target.mListTechnical = null;
    target.ivTagAnim = null;
    target.ivGameAnim = null;
    target.ivSoundAnim = null;
    target.iv_sex_arrow = null;
    target.nsvLayout = null;
    target.clsLayout = null;
  }
}
