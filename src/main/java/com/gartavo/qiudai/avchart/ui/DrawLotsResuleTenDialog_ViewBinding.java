/*
 * Connects the dialog's fields and click handler to the views of its inflated layout when
 * ButterKnife.bind runs. Each required id must exist in the layout with the expected view type, or
 * binding fails with a message naming the field. Close and retry both forward to onViewClicked
 * through a debouncing listener. unbind clears every bound field and both listeners, and may run
 * only once.
 */
package com.gartavo.qiudai.avchart.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartavo.qiudai.R;

public class DrawLotsResuleTenDialog_ViewBinding implements Unbinder {
  private DrawLotsResuleTenDialog target;

  private View ivCloseView;
  private View btnRetryView;

  public DrawLotsResuleTenDialog_ViewBinding(DrawLotsResuleTenDialog target, View source) {
    this.target = target;

    View view;
    // The description text goes into the error thrown when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // The debouncing listener ignores clicks that arrive in quick succession after one is taken,
    // so a fast double tap triggers a single action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvLotsSlogan = Utils.findRequiredViewAsType(source, R.id.tv_lots_slogan, "field 'tvLotsSlogan'", TextView.class);
    target.tvLotsAdvise = Utils.findRequiredViewAsType(source, R.id.tv_lots_advise, "field 'tvLotsAdvise'", TextView.class);
    target.recycleLotsResult = Utils.findRequiredViewAsType(source, R.id.recycle_lots_result, "field 'recycleLotsResult'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'btnRetry' and method 'onViewClicked'");
    target.btnRetry = Utils.castView(view, R.id.btn_retry, "field 'btnRetry'", TextView.class);
    btnRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DrawLotsResuleTenDialog target = this.target;
    // A second call throws, since the target reference has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvLotsSlogan = null;
    target.tvLotsAdvise = null;
    target.recycleLotsResult = null;
    target.btnRetry = null;

    // The listeners are removed so the views stop referring to this binding and its target.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    btnRetryView.setOnClickListener(null);
    btnRetryView = null;
  }
}
