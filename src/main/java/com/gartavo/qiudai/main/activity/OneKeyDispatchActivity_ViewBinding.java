/*
 * Attaches each view field of OneKeyDispatchActivity to the view with its id under a root view and
 * detaches them again. The constructor looks each id up with findRequiredViewAsType, which needs
 * the view to be present and of the stated class. unbind sets every field back to null and drops
 * the target, so it can run only once per binding.
 */
package com.gartavo.qiudai.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.valvavia.tita.daidai.R;

public class OneKeyDispatchActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity; null after unbind, which marks the bindings as cleared.
   */
  private OneKeyDispatchActivity target;

  public OneKeyDispatchActivity_ViewBinding(OneKeyDispatchActivity target) {
    // With no root given, lookups search the activity window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public OneKeyDispatchActivity_ViewBinding(OneKeyDispatchActivity target, View source) {
    this.target = target;

    // The topbar id comes from the imported R, while the other ids use com.gartavo.qiudai.R. Each
    // constant must match an id in the inflated layout.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.mLevelLayout = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.layout_level, "field 'mLevelLayout'", RelativeLayout.class);
    target.mTypeLayout = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.layout_type, "field 'mTypeLayout'", RelativeLayout.class);
    target.mSexLayout = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.layout_sex, "field 'mSexLayout'", RelativeLayout.class);
    target.mPriceLayout = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.layout_type_price, "field 'mPriceLayout'", LinearLayout.class);
    target.mLevelTv = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tv_level, "field 'mLevelTv'", TextView.class);
    target.mTypeTv = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tv_type_name, "field 'mTypeTv'", TextView.class);
    target.mSexTv = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tv_sex, "field 'mSexTv'", TextView.class);
    target.mPriceUnitTv = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tv_price_unit, "field 'mPriceUnitTv'", TextView.class);
    target.mTextCount = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tv_text_count, "field 'mTextCount'", TextView.class);
    target.mJiedanTipEt = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.et_jiedan_tip, "field 'mJiedanTipEt'", EditText.class);
    target.mSubmitBtn = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.btn_submit, "field 'mSubmitBtn'", Button.class);
  }

  @Override
  public void unbind() {
    OneKeyDispatchActivity target = this.target;
    // A second unbind throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is nulled so the activity no longer holds its views after unbinding.
    target.mTopBar = null;
    target.mLevelLayout = null;
    target.mTypeLayout = null;
    target.mSexLayout = null;
    target.mPriceLayout = null;
    target.mLevelTv = null;
    target.mTypeTv = null;
    target.mSexTv = null;
    target.mPriceUnitTv = null;
    target.mTextCount = null;
    target.mJiedanTipEt = null;
    target.mSubmitBtn = null;
  }
}
