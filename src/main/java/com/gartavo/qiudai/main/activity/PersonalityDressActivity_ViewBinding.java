/*
 * Connects PersonalityDressActivity's annotated fields to views found in a source view, and clears
 * them again on unbind. The one-argument constructor uses the activity window's decor view as the
 * source. Each lookup by id fails at once if the view is missing or has the wrong type. Ids come
 * from two R classes, matching the activity's annotations.
 */
package com.gartavo.qiudai.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartavo.qiudai.R;
import com.netease.nim.uikit.common.ui.roundimageview.RoundedImageView;
import com.netease.nim.uikit.common.ui.widget.MImageView;

public class PersonalityDressActivity_ViewBinding implements Unbinder {
  private PersonalityDressActivity target;

  public PersonalityDressActivity_ViewBinding(PersonalityDressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalityDressActivity_ViewBinding(PersonalityDressActivity target, View source) {
    this.target = target;

    target.mBlurBG = Utils.findRequiredViewAsType(source, R.id.iv_blur, "field 'mBlurBG'", ImageView.class);
    target.mMicIV = Utils.findRequiredViewAsType(source, R.id.iv_mic, "field 'mMicIV'", MImageView.class);
    // mAvatar and mTopbar use ids from com.valvavia.tita.daidai.R, while the other fields use the
    // com.gartavo.qiudai.R imported above.
    target.mAvatar = Utils.findRequiredViewAsType(source, com.valvavia.tita.daidai.R.id.iv_avatar, "field 'mAvatar'", RoundedImageView.class);
    target.mTopBarLayout = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTopBarLayout'", LinearLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mTopbar = Utils.findRequiredViewAsType(source, com.valvavia.tita.daidai.R.id.topbar, "field 'mTopbar'", RelativeLayout.class);
    target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'mHeadLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PersonalityDressActivity target = this.target;
    // A second unbind call throws instead of succeeding silently, because the first call nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBlurBG = null;
    target.mMicIV = null;
    target.mAvatar = null;
    target.mTopBarLayout = null;
    target.mTitle = null;
    target.mTopbar = null;
    target.mHeadLayout = null;
  }
}
