/*
 * Fills the sixteen @BindView fields of a SettingsActivity from a root view and nulls them on
 * unbind, following ButterKnife's Unbinder contract. SettingsActivity calls ButterKnife.bind(this)
 * after setContentView, which reaches the one-argument constructor and searches the window's decor
 * view. Every lookup is required, so a layout missing any of these ids makes binding throw before
 * initUI touches the fields. Most ids resolve through com.gartavo.qiudai.R; lineYouth and the top
 * bar resolve through the com.valvavia.tita.daidai R class.
 */
package com.gartavo.qiudai.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartavo.qiudai.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // The content view must already be set, or the decor view holds none of these ids and the
    // first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    target.mAccountSetLayout = Utils.findRequiredViewAsType(source, R.id.layout_account_settings, "field 'mAccountSetLayout'", RelativeLayout.class);
    target.mCheckUpdateLayout = Utils.findRequiredViewAsType(source, R.id.layout_check_update, "field 'mCheckUpdateLayout'", RelativeLayout.class);
    target.mClearCacheLayout = Utils.findRequiredViewAsType(source, R.id.layout_clear_cache, "field 'mClearCacheLayout'", RelativeLayout.class);
    target.mAboutLayout = Utils.findRequiredViewAsType(source, R.id.layout_about, "field 'mAboutLayout'", RelativeLayout.class);
    target.mFeedBackLayout = Utils.findRequiredViewAsType(source, R.id.layout_jubao, "field 'mFeedBackLayout'", RelativeLayout.class);
    target.mAcacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'mAcacheSize'", TextView.class);
    target.mVersionTv = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mVersionTv'", TextView.class);
    target.mMessageLayout = Utils.findRequiredViewAsType(source, R.id.layout_message_settings, "field 'mMessageLayout'", RelativeLayout.class);
    target.mChildrenLayout = Utils.findRequiredViewAsType(source, R.id.layout_children_settings, "field 'mChildrenLayout'", RelativeLayout.class);
    target.mTequanLayout = Utils.findRequiredViewAsType(source, R.id.layout_tequan_settings, "field 'mTequanLayout'", RelativeLayout.class);
    // lineYouth is declared as a plain View, so it is looked up without a type check or cast.
    target.lineYouth = Utils.findRequiredView(source, com.valvavia.tita.daidai.R.id.lineYouth, "field 'lineYouth'");
    target.mRoomLayout = Utils.findRequiredViewAsType(source, R.id.layout_room_settings, "field 'mRoomLayout'", RelativeLayout.class);
    target.mBlackListLayout = Utils.findRequiredViewAsType(source, R.id.layout_black_settings, "field 'mBlackListLayout'", RelativeLayout.class);
    target.layout_private_settings = Utils.findRequiredViewAsType(source, R.id.layout_private_settings, "field 'layout_private_settings'", RelativeLayout.class);
    target.mExitBtn = Utils.findRequiredViewAsType(source, R.id.btn_exit_login, "field 'mExitBtn'", Button.class);
    // The top bar id is taken from the com.valvavia.tita.daidai R class, unlike most of the ids
    // above.
    target.mTopBar = Utils.findRequiredViewAsType(source, com.valvavia.tita.daidai.R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // A second unbind() throws; clearing the target first marks the binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views; any code that touches them
    // after unbind() sees null.
    target.mAccountSetLayout = null;
    target.mCheckUpdateLayout = null;
    target.mClearCacheLayout = null;
    target.mAboutLayout = null;
    target.mFeedBackLayout = null;
    target.mAcacheSize = null;
    target.mVersionTv = null;
    target.mMessageLayout = null;
    target.mChildrenLayout = null;
    target.mTequanLayout = null;
    target.lineYouth = null;
    target.mRoomLayout = null;
    target.mBlackListLayout = null;
    target.layout_private_settings = null;
    target.mExitBtn = null;
    target.mTopBar = null;
  }
}
