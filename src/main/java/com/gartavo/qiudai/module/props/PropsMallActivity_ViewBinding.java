/*
 * Finds the nine views of the props mall screen in a view tree, stores them in the activity's
 * fields, and sets those fields back to null on unbind. Each lookup is required and typed, so a
 * missing id or a view of the wrong class fails while binding, not later when the field is used.
 */
package com.gartavo.qiudai.module.props;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.module.widget.SimpleScrollbar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class PropsMallActivity_ViewBinding implements Unbinder {
  private PropsMallActivity target;

  /**
   * Binds against the activity's whole window by using its decor view as the tree to search.
   */
  public PropsMallActivity_ViewBinding(PropsMallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id is looked up under source, so source must already hold the inflated layout.
   */
  public PropsMallActivity_ViewBinding(PropsMallActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvMy = Utils.findRequiredViewAsType(source, R.id.tv_my, "field 'tvMy'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'banner'", Banner.class);
    target.ivShadow = Utils.findRequiredViewAsType(source, R.id.iv_shadow, "field 'ivShadow'", ImageView.class);
    target.cardView2 = Utils.findRequiredViewAsType(source, R.id.cardView2, "field 'cardView2'", CardView.class);
    target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'rvCategory'", RecyclerView.class);
    target.rvProps = Utils.findRequiredViewAsType(source, R.id.rv_props, "field 'rvProps'", RecyclerView.class);
    target.scrollBar = Utils.findRequiredViewAsType(source, R.id.scroll_bar, "field 'scrollBar'", SimpleScrollbar.class);
  }

  @Override
  public void unbind() {
    PropsMallActivity target = this.target;
    // Unbinding is allowed once; the target is cleared first, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.ivBack = null;
    target.tvMy = null;
    target.banner = null;
    target.ivShadow = null;
    target.cardView2 = null;
    target.rvCategory = null;
    target.rvProps = null;
    target.scrollBar = null;
  }
}
