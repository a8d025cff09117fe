/*
 * Connects RoomManagerFragment's refresh layout, room list and empty view to views found by id in
 * the given source view. Each lookup is required and cast to the field's type. unbind clears the
 * target reference first, so a second call throws IllegalStateException, then it nulls the three
 * fields.
 */
package com.gartavo.qiudai.module.uc.room;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartavo.qiudai.R;
import com.netease.nim.uikit.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RoomManagerFragment_ViewBinding implements Unbinder {
  private RoomManagerFragment target;

  public RoomManagerFragment_ViewBinding(RoomManagerFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.rvRoom = Utils.findRequiredViewAsType(source, R.id.rvRoom, "field 'rvRoom'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, com.valvavia.tita.daidai.R.id.emptyView, "field 'mEmptyView'", EmptyView.class);
  }

  @Override
  public void unbind() {
    RoomManagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.rvRoom = null;
    target.mEmptyView = null;
  }
}
