/*
 * Binds the four views used by the video-area list activity to its fields by id and clears them
 * again in unbind(). Each lookup throws IllegalStateException if the id is absent or the view has
 * the wrong type. mRefreshLayout is checked only against the RefreshLayout interface, so any
 * layout view implementing it fits.
 */
package com.gartavo.qiudai.main.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.valvavia.tita.daidai.R;

/**
 * ClassName:     GodVedioAreaListActivity_ViewBinding
 * Description:   视频专区Activity绑定
 */
public class GodVedioAreaListActivity_ViewBinding implements Unbinder {
  private GodVedioAreaListActivity target;

  /**
   * Searches from the window decor view, so it must run after the activity's content view is set.
   */
  public GodVedioAreaListActivity_ViewBinding(GodVedioAreaListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GodVedioAreaListActivity_ViewBinding(GodVedioAreaListActivity target, View source) {
    this.target = target;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.mGodListView = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.lv_god_list, "field 'mGodListView'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyView'", QMUIEmptyView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    GodVedioAreaListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mGodListView = null;
    target.mEmptyView = null;
    target.mRefreshLayout = null;
  }
}
