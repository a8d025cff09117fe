/*
 * Attaches each view field of OrderActivity to the view with its id under a root view and detaches
 * them again. The constructor looks up every id with findRequiredViewAsType, which requires the
 * view to exist and be of the stated class, and names the field in the lookup's description.
 * unbind sets every field back to null and drops the target, and a repeated unbind throws, so each
 * binding is cleared exactly once.
 */
package com.gartavo.qiudai.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.nim.uikit.common.ui.roundimageview.RoundedImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.valvavia.tita.daidai.R;

public class OrderActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; set to null by unbind so a second call can be detected.
   */
  private OrderActivity target;

  public OrderActivity_ViewBinding(OrderActivity target) {
    // With no root given, lookups search the activity window's decor view, so the layout has to be
    // set on the window before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public OrderActivity_ViewBinding(OrderActivity target, View source) {
    this.target = target;

    // The topbar, tv_nickname and ivFullSend ids come from the imported R, and the rest from
    // com.gartavo.qiudai.R. Each constant must resolve to an id present in the inflated layout.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    // The user icon is looked up as a RoundedImageView, so the view under iv_user_icon must be of
    // that class.
    target.mUserIcon = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.iv_user_icon, "field 'mUserIcon'", RoundedImageView.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mNickName'", TextView.class);
    target.mChooseGameLayout = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.layout_game, "field 'mChooseGameLayout'", RelativeLayout.class);
    target.mGame = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tv_game, "field 'mGame'", TextView.class);
    // The minus and add ids are bound as ImageViews, not Buttons, so the layout must use image
    // views there.
    target.mMinBtn = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.iv_minus, "field 'mMinBtn'", ImageView.class);
    target.mAddBtn = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.iv_add, "field 'mAddBtn'", ImageView.class);
    target.mTopPrice = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tv_price_top, "field 'mTopPrice'", TextView.class);
    target.mUnit = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tv_unit, "field 'mUnit'", TextView.class);
    target.mOrderCountTv = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tv_count, "field 'mOrderCountTv'", TextView.class);
    // The submit-order control is the only Button bound here; every other interactive element is
    // an ImageView or a layout.
    target.mSubmitOrderBtn = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.btn_submit_order, "field 'mSubmitOrderBtn'", Button.class);
    target.mCouponTv = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tv_coupon, "field 'mCouponTv'", TextView.class);
    target.mRemark = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tv_remark, "field 'mRemark'", TextView.class);
    target.mActualAmount = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tv_actual_amount, "field 'mActualAmount'", TextView.class);
    target.mOrderingLayout = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.layout_ordering, "field 'mOrderingLayout'", RelativeLayout.class);
    target.mClose = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.iv_close, "field 'mClose'", ImageView.class);
    // ivFullSend is looked up with the imported R like the topbar and nickname, so its id must
    // exist in that resource set.
    target.ivFullSend = Utils.findRequiredViewAsType(source, R.id.ivFullSend, "field 'ivFullSend'", ImageView.class);
    target.mCouponLayout = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.layout_coupon, "field 'mCouponLayout'", RelativeLayout.class);
    // Price and diamond amounts are all plain TextViews, and the discount row's parent is bound as
    // a LinearLayout.
    target.mTotalPrice = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tv_total_price, "field 'mTotalPrice'", TextView.class);
    target.mTotalDiamond = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tv_total_diamond, "field 'mTotalDiamond'", TextView.class);
    target.mDiscountDiamond = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tv_discount_diamond, "field 'mDiscountDiamond'", TextView.class);
    target.mDisbursementsDiamond = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tv_disbursements_diamond, "field 'mDisbursementsDiamond'", TextView.class);
    target.mDiscountDiamondLayout = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.layout_discount_diamond, "field 'mDiscountDiamondLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderActivity target = this.target;
    // A second unbind throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set by the constructor is nulled, so the activity no longer holds its views after
    // unbinding.
    target.mTopBar = null;
    target.mUserIcon = null;
    target.mNickName = null;
    target.mChooseGameLayout = null;
    target.mGame = null;
    target.mMinBtn = null;
    target.mAddBtn = null;
    target.mTopPrice = null;
    target.mUnit = null;
    target.mOrderCountTv = null;
    target.mSubmitOrderBtn = null;
    target.mCouponTv = null;
    target.mRemark = null;
    target.mActualAmount = null;
    target.mOrderingLayout = null;
    target.mClose = null;
    target.ivFullSend = null;
    target.mCouponLayout = null;
    target.mTotalPrice = null;
    target.mTotalDiamond = null;
    target.mDiscountDiamond = null;
    target.mDisbursementsDiamond = null;
    target.mDiscountDiamondLayout = null;
  }
}
