/*
 * Fills DiamondRechargeActivity's sixteen view fields from a view tree: tvDiamond, riv1 to riv7,
 * the custom-entry views, etInput, tvPayMoney, ivBanner and tvService. unbind clears them again.
 * The single-argument constructor uses the activity's decor view, so binding has to come after the
 * layout is set. unbind nulls the target first so that a second call fails fast.
 */
package com.gartavo.qiudai.wallet.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartavo.qiudai.widget.RechargeItemView;
import com.valvavia.tita.daidai.R;

public class DiamondRechargeActivity_ViewBinding implements Unbinder {
  private DiamondRechargeActivity target;

  public DiamondRechargeActivity_ViewBinding(DiamondRechargeActivity target) {
    // Delegates with the window's decor view as the lookup root, which holds views only once
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  public DiamondRechargeActivity_ViewBinding(DiamondRechargeActivity target, View source) {
    this.target = target;

    // Each lookup is required. A missing id or a wrong view type throws at bind time, naming the
    // field. tvDiamond's id comes from the imported R and the rest from com.gartavo.qiudai.R, and
    // both must be present in the inflated layout.
    target.tvDiamond = Utils.findRequiredViewAsType(source, R.id.tvDiamond, "field 'tvDiamond'", TextView.class);
    // All seven recharge items must be RechargeItemView instances in the layout; their count is
    // fixed here at riv1 to riv7.
    target.riv1 = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.riv1, "field 'riv1'", RechargeItemView.class);
    target.riv2 = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.riv2, "field 'riv2'", RechargeItemView.class);
    target.riv3 = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.riv3, "field 'riv3'", RechargeItemView.class);
    target.riv4 = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.riv4, "field 'riv4'", RechargeItemView.class);
    target.riv5 = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.riv5, "field 'riv5'", RechargeItemView.class);
    target.riv6 = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.riv6, "field 'riv6'", RechargeItemView.class);
    target.riv7 = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.riv7, "field 'riv7'", RechargeItemView.class);
    target.llCustom = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.llCustom, "field 'llCustom'", LinearLayout.class);
    target.tvCustom = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tvCustom, "field 'tvCustom'", TextView.class);
    target.tvCustomSym = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tvCustomSym, "field 'tvCustomSym'", TextView.class);
    target.etInput = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.etInput, "field 'etInput'", EditText.class);
    target.tvCustomBga = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tvCustomBga, "field 'tvCustomBga'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tvPayMoney, "field 'tvPayMoney'", TextView.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.ivBanner, "field 'ivBanner'", ImageView.class);
    target.tvService = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tvService, "field 'tvService'", TextView.class);
  }

  @Override
  public void unbind() {
    DiamondRechargeActivity target = this.target;
    // A second unbind throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the activity no longer refers to its views after unbind; a
    // field added to binding must also be added here.
    target.tvDiamond = null;
    target.riv1 = null;
    target.riv2 = null;
    target.riv3 = null;
    target.riv4 = null;
    target.riv5 = null;
    target.riv6 = null;
    target.riv7 = null;
    target.llCustom = null;
    target.tvCustom = null;
    target.tvCustomSym = null;
    target.etInput = null;
    target.tvCustomBga = null;
    target.tvPayMoney = null;
    target.ivBanner = null;
    target.tvService = null;
  }
}
