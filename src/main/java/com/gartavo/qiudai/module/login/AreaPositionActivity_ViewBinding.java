/*
 * Binds AreaPositionActivity's top bar, list and side bar fields to views found under the decor
 * view or a given root, failing on any missing id. unbind nulls them again and may be called only
 * once.
 */
package com.gartavo.qiudai.module.login;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartavo.qiudai.module.widget.WaveSideBar;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.valvavia.tita.daidai.R;

public class AreaPositionActivity_ViewBinding implements Unbinder {
  private AreaPositionActivity target;

  @UiThread
  public AreaPositionActivity_ViewBinding(AreaPositionActivity target) {
    // Uses the window decor view as the root so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AreaPositionActivity_ViewBinding(AreaPositionActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.rvContacts = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.rv_contacts, "field 'rvContacts'", RecyclerView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.side_bar, "field 'sideBar'", WaveSideBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AreaPositionActivity target = this.target;
    // target is nulled right after this check, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.rvContacts = null;
    target.sideBar = null;
  }
}
