/*
 * Wires the views of a RightProtectionActivity to its fields and later clears them, following
 * ButterKnife's Unbinder contract. The one-argument constructor searches the activity's decor
 * view, and the two-argument one searches any root view it is given. Each field is filled by a
 * required, type-checked lookup, so binding fails at once if an id is absent or has the wrong view
 * type. unbind() may run only once: it drops the target reference first and then nulls every bound
 * field.
 */
package com.gartavo.qiudai.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.valvavia.tita.daidai.R;

public class RightProtectionActivity_ViewBinding implements Unbinder {
  /**
   * Set while bound and cleared by unbind(); a null value marks the binding as already spent.
   */
  private RightProtectionActivity target;

  public RightProtectionActivity_ViewBinding(RightProtectionActivity target) {
    // Uses the decor view as the search root, so the activity's content view must already be set
    // or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public RightProtectionActivity_ViewBinding(RightProtectionActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    // The top bar id comes from the com.valvavia.tita.daidai R class, while this id and the ones
    // below come from com.gartavo.qiudai.R.
    target.mAddBtn = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.iv_add, "field 'mAddBtn'", ImageView.class);
    target.mContentEdit = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.et_right_protection, "field 'mContentEdit'", EditText.class);
    target.mQQEdit = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.et_qq, "field 'mQQEdit'", EditText.class);
    target.mPhoneEdit = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.et_phone, "field 'mPhoneEdit'", EditText.class);
    target.mSubmitBtn = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.btn_submit, "field 'mSubmitBtn'", Button.class);
    target.mTextCount = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tv_text_count, "field 'mTextCount'", TextView.class);
    target.mImageLayout = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.layout_image, "field 'mImageLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RightProtectionActivity target = this.target;
    // A second unbind() throws here rather than quietly nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mAddBtn = null;
    target.mContentEdit = null;
    target.mQQEdit = null;
    target.mPhoneEdit = null;
    target.mSubmitBtn = null;
    target.mTextCount = null;
    target.mImageLayout = null;
  }
}
