/*
 * Binds three views from an AccompanyItemFragment's layout onto the fragment's fields when it is
 * built, and sets those fields back to null on unbind.
 */
package com.gartavo.qiudai.module.accompany;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartavo.qiudai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** ButterKnife binding of AccompanyItemFragment's views, in the style of the generated ones beside it. */
public class AccompanyItemFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields were filled; unbind sets it to null, so a second unbind throws
   * instead of running again.
   */
  private AccompanyItemFragment target;

  public AccompanyItemFragment_ViewBinding(AccompanyItemFragment target, View source) {
    this.target = target;

    // Fails at bind time if the id is absent from source or has the wrong view type, so a layout
    // change shows up at once.
    target.rvAccompany = Utils.findRequiredViewAsType(source, R.id.rvAccompany, "field 'rvAccompany'", RecyclerView.class);
    target.srlAccompany = Utils.findRequiredViewAsType(source, R.id.srlAccompany, "field 'srlAccompany'", SmartRefreshLayout.class);
    // clEmpty is found as a plain View with no type cast, so any view type will do.
    target.clEmpty = Utils.findRequiredView(source, R.id.clEmpty, "field 'clEmpty'");
  }

  @Override
  public void unbind() {
    AccompanyItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the state check above catches any later unbind.
    this.target = null;

    target.rvAccompany = null;
    target.srlAccompany = null;
    target.clEmpty = null;
  }
}
