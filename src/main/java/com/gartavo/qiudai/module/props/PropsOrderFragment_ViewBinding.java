/*
 * Finds the fragment's refresh layout, order list and empty view in its inflated view, and sets
 * those fields back to null on unbind. The empty view's id comes from a different R class than the
 * other two ids.
 */
package com.gartavo.qiudai.module.props;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartavo.qiudai.R;
import com.netease.nim.uikit.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PropsOrderFragment_ViewBinding implements Unbinder {
  private PropsOrderFragment target;

  /**
   * Only the two-argument form exists, so the caller must pass the fragment's own inflated layout
   * as source.
   */
  public PropsOrderFragment_ViewBinding(PropsOrderFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.lv_order_list, "field 'rvList'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, com.valvavia.tita.daidai.R.id.emptyView, "field 'emptyView'", EmptyView.class);
  }

  @Override
  public void unbind() {
    PropsOrderFragment target = this.target;
    // Unbinding works once; the target is cleared first, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rvList = null;
    target.emptyView = null;
  }
}
