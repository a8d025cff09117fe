/*
 * Finds the top bar, game grid, navigation row and flow view of ApplyGodV2Step5Activity in one
 * view tree and stores them in the activity's fields, then nulls them again in unbind. Each lookup
 * throws if its id is absent or the view found has another type.
 */
package com.gartavo.qiudai.main.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.nim.uikit.common.ui.widget.FlowViewHorizontal;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.valvavia.tita.daidai.R;

public class ApplyGodV2Step5Activity_ViewBinding implements Unbinder {
  private ApplyGodV2Step5Activity target;

  /**
   * Uses the window's decor view as the search root, so setContentView must already have run or
   * every lookup fails.
   */
  public ApplyGodV2Step5Activity_ViewBinding(ApplyGodV2Step5Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ApplyGodV2Step5Activity_ViewBinding(ApplyGodV2Step5Activity target, View source) {
    this.target = target;

    // The top bar id comes from com.valvavia.tita.daidai.R, not com.gartavo.qiudai.R like the other ids.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.mGameGridView = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.gv_games, "field 'mGameGridView'", GridView.class);
    target.mNavigation = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.layout_navigation, "field 'mNavigation'", LinearLayout.class);
    target.mFlowview = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.flowview, "field 'mFlowview'", FlowViewHorizontal.class);
  }

  @Override
  public void unbind() {
    // Target is cleared before the fields are nulled, so a second unbind reaches the null check
    // and throws.
    ApplyGodV2Step5Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mGameGridView = null;
    target.mNavigation = null;
    target.mFlowview = null;
  }
}
