/*
 * Attaches PropsCateFragment's refreshLayout, rvCategory and emptyView to views found in the
 * inflated layout, and detaches them on unbind. Each lookup fails if the id is absent or the view
 * is not of the declared type. unbind releases the target before nulling its fields.
 */
package com.gartavo.qiudai.module.props;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartavo.qiudai.R;
import com.netease.nim.uikit.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PropsCateFragment_ViewBinding implements Unbinder {
  private PropsCateFragment target;

  public PropsCateFragment_ViewBinding(PropsCateFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'rvCategory'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, com.valvavia.tita.daidai.R.id.emptyView, "field 'emptyView'", EmptyView.class);
  }

  @Override
  public void unbind() {
    PropsCateFragment target = this.target;
    // A second unbind finds target already null and throws here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rvCategory = null;
    target.emptyView = null;
  }
}
