/*
 * Connects the qualification detail activity's view fields to views in its layout and disconnects
 * them again, using ButterKnife's Unbinder. The one-argument constructor searches the activity's
 * window decor view. The two-argument constructor looks up each id under the given root, checks
 * its type, and assigns the view directly to a field of the activity, so those fields cannot be
 * private and the layout must contain every id. unbind() later sets every assigned field back to
 * null and may run only once.
 */
package com.gartavo.qiudai.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartavo.qiudai.widget.MListView;
import com.netease.nim.uikit.common.ui.roundimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvavia.tita.daidai.R;

/**
 * 大神资格页
 */
public class GodQualificationDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields were filled. unbind() sets this to null, so a second unbind call is
   * detected and this binding no longer references the activity.
   */
  private GodQualificationDetailActivity target;

  /**
   * Uses the activity's decor view as the search root, so it must be called after setContentView;
   * otherwise none of the required views are found and the first lookup throws.
   */
  public GodQualificationDetailActivity_ViewBinding(GodQualificationDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call throws IllegalStateException when the id is missing under
   * source or the view has another class. The quoted field description names the failing field in
   * that message, so the layout and these declared types must change together.
   */
  public GodQualificationDetailActivity_ViewBinding(GodQualificationDetailActivity target,
      View source) {
    this.target = target;

    // Ids come from two R classes. The imported one supplies topbar, tv_nickname, ivFullSend,
    // tvTime, tvLocation and emptyView; com.gartavo.qiudai.R supplies the rest. An id moved
    // between resource sets must be updated here too.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.mUserIcon = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.ivUIcon, "field 'mUserIcon'", RoundedImageView.class);
    target.mNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mNickname'", TextView.class);
    target.mSexAgeLayout = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.layout_sex_age, "field 'mSexAgeLayout'", LinearLayout.class);
    target.mSex = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.iv_sex, "field 'mSex'", ImageView.class);
    target.mAge = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tv_age, "field 'mAge'", TextView.class);
    target.mCity = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tv_city, "field 'mCity'", TextView.class);
    target.mSignature = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tv_signature, "field 'mSignature'", TextView.class);
    target.mQualificationImage = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.iv_qualification, "field 'mQualificationImage'", ImageView.class);
    target.ivFullSend = Utils.findRequiredViewAsType(source, R.id.ivFullSend, "field 'ivFullSend'", ImageView.class);
    target.mGameName = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tv_game_name, "field 'mGameName'", TextView.class);
    target.mLevel = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tv_level, "field 'mLevel'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tv_price, "field 'mPrice'", TextView.class);
    target.mUnit = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tv_unit, "field 'mUnit'", TextView.class);
    target.mVoiceLayout = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.layout_voice, "field 'mVoiceLayout'", RelativeLayout.class);
    target.mVoiceImage = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.iv_voice, "field 'mVoiceImage'", ImageView.class);
    target.mAnimVoice = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.anim_voice, "field 'mAnimVoice'", SVGAImageView.class);
    target.mVoiceTime = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tv_time, "field 'mVoiceTime'", TextView.class);
    target.mOrderCount = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tv_order_count, "field 'mOrderCount'", TextView.class);
    target.mCommentListView = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.lv_comment_list, "field 'mCommentListView'", MListView.class);
    target.mComment = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tv_comment, "field 'mComment'", TextView.class);
    target.mScore = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tv_score, "field 'mScore'", TextView.class);
    target.mChartBtn = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.btn_chart, "field 'mChartBtn'", LinearLayout.class);
    target.mOrderBtn = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.btn_order, "field 'mOrderBtn'", Button.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.llBottom, "field 'mBottomLayout'", LinearLayout.class);
    // mSmStatus and mYzStatus are bound as LinearLayout despite their iv_ ids, so the views with
    // these ids must be LinearLayouts or the type check fails.
    target.mSmStatus = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.iv_sm_status, "field 'mSmStatus'", LinearLayout.class);
    target.mYzStatus = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.iv_yz_status, "field 'mYzStatus'", LinearLayout.class);
    target.btnFollow = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.btnFollow, "field 'btnFollow'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvAre = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tvAre, "field 'tvAre'", TextView.class);
    target.tvAreMore = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tvAreMore, "field 'tvAreMore'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    // A ConstraintLayout Group, which sets the visibility of all the views it references in the
    // layout at once.
    target.group = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.group, "field 'group'", Group.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.refreshLayout, "field 'mRefreshLayout'",SmartRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyView'",QMUIEmptyView.class);
    // The untyped lookup only requires that llStarTip exists, and its field receives a plain View.
    target.llStarTip = Utils.findRequiredView(source, com.gartavo.qiudai.R.id.llStarTip, "field 'llStarTip'");
  }

  /**
   * Reads and clears the stored target before anything else and throws if it was already cleared,
   * so each binding can be unbound once. Afterwards the activity's view fields are null, and
   * activity code that touches them must not run after this.
   */
  @Override
  public void unbind() {
    GodQualificationDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same fields the constructor assigns; a field added there needs a matching null
    // assignment here.
    target.mTopBar = null;
    target.mUserIcon = null;
    target.mNickname = null;
    target.mSexAgeLayout = null;
    target.mSex = null;
    target.mAge = null;
    target.mCity = null;
    target.mSignature = null;
    target.mQualificationImage = null;
    target.ivFullSend = null;
    target.mGameName = null;
    target.mLevel = null;
    target.mPrice = null;
    target.mUnit = null;
    target.mVoiceLayout = null;
    target.mVoiceImage = null;
    target.mAnimVoice = null;
    target.mVoiceTime = null;
    target.mOrderCount = null;
    target.mCommentListView = null;
    target.mComment = null;
    target.mScore = null;
    target.mChartBtn = null;
    target.mOrderBtn = null;
    target.mBottomLayout = null;
    target.mSmStatus = null;
    target.mYzStatus = null;
    target.btnFollow = null;
    target.tvTime = null;
    target.tvAre = null;
    target.tvAreMore = null;
    target.tvLocation = null;
    target.group = null;
    target.mRefreshLayout = null;
    target.mEmptyView = null;
    target.llStarTip = null;
  }
}
