/*
 * Assigns both category grids of HomeAllCategoryActivity and nulls them on unbind. The
 * one-argument constructor searches the window's decor view.
 */
package com.gartavo.qiudai.module.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavia.tita.daidai.R;

public class HomeAllCategoryActivity_ViewBinding implements Unbinder {
  private HomeAllCategoryActivity target;

  public HomeAllCategoryActivity_ViewBinding(HomeAllCategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeAllCategoryActivity_ViewBinding(HomeAllCategoryActivity target, View source) {
    this.target = target;

    // The two ids come from different R classes, the same ones the activity's BindView annotations
    // name.
    target.rvGame = Utils.findRequiredViewAsType(source, R.id.rvGame, "field 'rvGame'", RecyclerView.class);
    target.rvEntertain = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.rvEntertain, "field 'rvEntertain'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeAllCategoryActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the grid views.
    target.rvGame = null;
    target.rvEntertain = null;
  }
}
