/*
 * Assigns MyCouponActivity's top bar, tab layout and pager fields by id, and clears them again on
 * unbind. The one-argument constructor searches the activity window's decor view. Each lookup
 * throws if its view is missing or has another type.
 */
package com.gartavo.qiudai.module.coupon;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.valvavia.tita.daidai.R;

public class MyCouponActivity_ViewBinding implements Unbinder {
  private MyCouponActivity target;

  public MyCouponActivity_ViewBinding(MyCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCouponActivity_ViewBinding(MyCouponActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.tabCoupon = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tabCoupon, "field 'tabCoupon'", TabLayout.class);
    target.vpCoupon = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.vpCoupon, "field 'vpCoupon'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyCouponActivity target = this.target;
    // Unbinding twice throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.tabCoupon = null;
    target.vpCoupon = null;
  }
}
