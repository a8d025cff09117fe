/*
 * Fills PlayerActivity's view fields by looking up each one by id under a root view and casting it
 * to the field's type, and clears them again on unbind.
 */
package com.gartavo.qiudai.module.play;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.gartavo.qiudai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PlayerActivity_ViewBinding implements Unbinder {
    private PlayerActivity target;

    @UiThread
    public PlayerActivity_ViewBinding(PlayerActivity target) {
        // Uses the window's decor view as the root, so every bound view must be in the activity's
        // own layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PlayerActivity_ViewBinding(PlayerActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is of another type; the
        // quoted field name is used only in that error message.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.tabCategory = Utils.findRequiredViewAsType(source, R.id.tabCategory, "field 'tabCategory'", TabLayout.class);
        target.vpCate = Utils.findRequiredViewAsType(source, R.id.vpCate, "field 'vpCate'", ViewPager.class);
        target.appCompatImageView11 = Utils.findRequiredViewAsType(source, R.id.appCompatImageView11, "field 'appCompatImageView11'", ImageView.class);
        target.ivAll = Utils.findRequiredViewAsType(source, R.id.ivAll, "field 'ivAll'", ImageView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, com.valvavia.tita.daidai.R.id.tvTip, "field 'tvTip'", TextView.class);
    }

    @Override
    public void unbind() {
        PlayerActivity target = this.target;
        // unbind works once: the target reference is dropped first, so a second call throws
        // instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.mRefreshLayout = null;
        target.tabCategory = null;
        target.vpCate = null;
        target.appCompatImageView11 = null;
        target.ivAll = null;
        target.tvTip = null;
    }
}
