/*
 * Fills DiamondDetailActivity's three annotated view fields from a view tree and clears them again
 * on unbind. Each lookup is required, so a missing id or a wrong type fails at bind time.
 */
package com.gartavo.qiudai.wallet.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.valvavia.tita.daidai.R;

public class DiamondDetailActivity_ViewBinding implements Unbinder {
  private DiamondDetailActivity target;

  public DiamondDetailActivity_ViewBinding(DiamondDetailActivity target) {
    // Uses the window's decor view as the root, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public DiamondDetailActivity_ViewBinding(DiamondDetailActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.contentViewPager, "field 'viewPager'", ViewPager.class);
    target.mTopBarLayout = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.layout_topbar, "field 'mTopBarLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DiamondDetailActivity target = this.target;
    // unbind works once; a second call throws because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.viewPager = null;
    target.mTopBarLayout = null;
  }
}
