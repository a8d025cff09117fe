/*
 * Assigns each view field of HomeFragmentV3 from the source view by id, and unbind clears them
 * again. findRequiredViewAsType throws when an id is missing or the view has another type, so the
 * layout must contain every id listed. The target is held until unbind, and a second unbind
 * throws.
 */
package com.gartavo.qiudai.module.home;

import android.view.View;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.netease.nim.uikit.view.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartavo.qiudai.R;

/** ButterKnife binding of HomeFragmentV3's views, in the style of the generated ones beside it. */
public class HomeFragmentV3_ViewBinding implements Unbinder {
  private HomeFragmentV3 target;

  public HomeFragmentV3_ViewBinding(HomeFragmentV3 target, View source) {
    this.target = target;

    // The quoted field description appears only in the error message when the lookup fails.
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rlSearch, "field 'rlSearch'", RelativeLayout.class);
    target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tvFilter, "field 'tvFilter'", TextView.class);
    target.rvPlayFast = Utils.findRequiredViewAsType(source, R.id.rvPlayFast, "field 'rvPlayFast'", RecyclerView.class);
    target.vpHomeCate = Utils.findRequiredViewAsType(source, R.id.vpHomeCate, "field 'vpHomeCate'", ViewPager.class);
    target.tabHomeCate = Utils.findRequiredViewAsType(source, R.id.tabHomeCate, "field 'tabHomeCate'", TabLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
    target.ivInvitationNew = Utils.findRequiredViewAsType(source, R.id.iv_invitation_new, "field 'ivInvitationNew'", ImageView.class);
    target.appCompatImageView8 = Utils.findRequiredViewAsType(source, R.id.appCompatImageView8, "field 'appCompatImageView8'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeFragmentV3 target = this.target;
    // Guards against unbinding twice; target is nulled first so the binding stops holding the
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the views, so the fragment does not keep a destroyed view tree
    // alive; this list must match the fields set in the constructor.
    target.rlSearch = null;
    target.tvFilter = null;
    target.rvPlayFast = null;
    target.vpHomeCate = null;
    target.tabHomeCate = null;
    target.refreshLayout = null;
    target.loadingView = null;
    target.ivInvitationNew = null;
    target.appCompatImageView8 = null;
  }
}
