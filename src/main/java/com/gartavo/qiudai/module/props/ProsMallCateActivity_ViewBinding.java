/*
 * Finds the seven views of the category screen in a view tree and stores them in the activity's
 * fields, then sets them back to null on unbind. Each lookup is required and checks the view's
 * class, so a missing id or wrong type fails while binding. The field tvDanmu is filled from a
 * LinearLayout, matching the type it is declared with.
 */
package com.gartavo.qiudai.module.props;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.gartavo.qiudai.R;

public class ProsMallCateActivity_ViewBinding implements Unbinder {
  private ProsMallCateActivity target;

  /**
   * Binds against the activity's whole window by searching from its decor view.
   */
  public ProsMallCateActivity_ViewBinding(ProsMallCateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * All seven ids are looked up under source, which must already contain the inflated layout.
   */
  public ProsMallCateActivity_ViewBinding(ProsMallCateActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMy = Utils.findRequiredViewAsType(source, R.id.tv_my, "field 'tvMy'", TextView.class);
    target.tvDanmu = Utils.findRequiredViewAsType(source, R.id.ll_danmu, "field 'tvDanmu'", LinearLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.tabCate = Utils.findRequiredViewAsType(source, R.id.tab_cate, "field 'tabCate'", TabLayout.class);
    target.vpCate = Utils.findRequiredViewAsType(source, R.id.vp_cate, "field 'vpCate'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ProsMallCateActivity target = this.target;
    // Only one unbind is allowed; the target reference is cleared before the fields, so a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvMy = null;
    target.tvDanmu = null;
    target.tvEmpty = null;
    target.tabCate = null;
    target.vpCate = null;
  }
}
