/*
 * Binds LookMeActivity's @BindView fields to views in its layout and clears them again. The
 * one-argument constructor searches the activity's window decor view, and the two-argument one
 * searches any given root. Each lookup goes through Utils.findRequiredView, which throws if the id
 * is missing. unbind nulls every field so the activity stops holding its views, and it may run
 * only once.
 */
package com.gartavo.qiudai.module.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.nim.uikit.view.EmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvavia.tita.daidai.R;

public class LookMeActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are set. It becomes null after unbind, which marks the binding as
   * cleared.
   */
  private LookMeActivity target;

  @UiThread
  public LookMeActivity_ViewBinding(LookMeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LookMeActivity_ViewBinding(LookMeActivity target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the view is missing or has
    // the wrong type.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tvTotal, "field 'tvTotal'", TextView.class);
    target.tvToday = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tvToday, "field 'tvToday'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.clTop = Utils.findRequiredView(source, com.gartavo.qiudai.R.id.clTop, "field 'clTop'");
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
    target.rvData = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.rvData, "field 'rvData'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LookMeActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.tvTotal = null;
    target.tvToday = null;
    target.refreshLayout = null;
    target.clTop = null;
    target.emptyView = null;
    target.rvData = null;
  }
}
