/*
 * Binds six views of a bottle result layout into the target's fields and clears them again. The
 * constructor looks up each id in source and throws an exception naming the field if a view is
 * missing or of the wrong type. unbind nulls every field and may run only once.
 */
package com.gartavo.qiudai.avchart.ui;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartavo.qiudai.R;
import com.opensource.svgaplayer.SVGAImageView;

/** Binds the bottle result dialog's views (ButterKnife 10 style). */
public class BottleResultDialog_ViewBinding implements Unbinder {
  private BottleResultDialog target;

  public BottleResultDialog_ViewBinding(BottleResultDialog target, View source) {
    this.target = target;
    target.svgaImageView = Utils.findRequiredViewAsType(source, R.id.svgaImageView, "field 'svgaImageView'", SVGAImageView.class);
    target.giftsRecyclerView = Utils.findRequiredViewAsType(source, R.id.gifts, "field 'giftsRecyclerView'", MaxHeightRecyclerView.class);
    // rootView's id comes from the uikit module's R rather than the app's, and it is bound as a
    // plain View.
    target.rootView = Utils.findRequiredView(source, com.netease.nim.uikit.R.id.rootView, "field 'rootView'");
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", ConstraintLayout.class);
    target.btnBag = Utils.findRequiredViewAsType(source, R.id.btnBag, "field 'btnBag'", TextView.class);
    target.btnRePlay = Utils.findRequiredViewAsType(source, R.id.btnRePlay, "field 'btnRePlay'", TextView.class);
  }

  @Override
  public void unbind() {
    BottleResultDialog target = this.target;
    // A second unbind throws, since the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so any later unbind fails fast.
    this.target = null;
    target.svgaImageView = null;
    target.giftsRecyclerView = null;
    target.rootView = null;
    target.bg = null;
    target.btnBag = null;
    target.btnRePlay = null;
  }
}
