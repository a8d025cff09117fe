/*
 * Binds the gift fragment's list and its pull-to-refresh layout into the fragment's fields, and
 * unbind sets both back to null.
 */
package com.gartavo.qiudai.main.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartavo.qiudai.R;

/** ButterKnife binding of GodReceiveGiftsFragment's views, in the style of the generated ones beside it. */
public class GodReceiveGiftsFragment_ViewBinding implements Unbinder {
  private GodReceiveGiftsFragment target;

  public GodReceiveGiftsFragment_ViewBinding(GodReceiveGiftsFragment target, View source) {
    this.target = target;

    // The list field is looked up under the grid_view id, so the layout must give its RecyclerView
    // that id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    GodReceiveGiftsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw rather than clear the fields again.
    this.target = null;

    target.mRecyclerView = null;
    target.refreshLayout = null;
  }
}
