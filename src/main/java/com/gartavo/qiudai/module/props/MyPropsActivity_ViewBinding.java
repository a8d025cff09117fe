/*
 * Fills MyPropsActivity's four view fields by id under a root view, casting each to the field's
 * type, and sets them to null on unbind.
 */
package com.gartavo.qiudai.module.props;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.gartavo.qiudai.R;

public class MyPropsActivity_ViewBinding implements Unbinder {
    private MyPropsActivity target;

    @UiThread
    public MyPropsActivity_ViewBinding(MyPropsActivity target) {
        // When only the activity is given, its window's decor view is the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyPropsActivity_ViewBinding(MyPropsActivity target, View source) {
        this.target = target;

        // A missing id, or a view of another type, makes the lookup throw with the field named in
        // the message.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.tabMy = Utils.findRequiredViewAsType(source, R.id.tab_my, "field 'tabMy'", TabLayout.class);
        target.vpMy = Utils.findRequiredViewAsType(source, R.id.vp_my, "field 'vpMy'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MyPropsActivity target = this.target;
        // Only the first unbind succeeds; the cleared target reference makes any later call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTip = null;
        target.tabMy = null;
        target.vpMy = null;
    }
}
