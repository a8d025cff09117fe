/*
 * Binds and clears the three view fields of GoldCoinDetailActivity for ButterKnife, writing each
 * looked-up view into the activity's package-visible field.
 */
package com.gartavo.qiudai.wallet.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.valvavia.tita.daidai.R;

public class GoldCoinDetailActivity_ViewBinding implements Unbinder {
    private GoldCoinDetailActivity target;

    public GoldCoinDetailActivity_ViewBinding(GoldCoinDetailActivity target) {
        // Without an explicit root view, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public GoldCoinDetailActivity_ViewBinding(GoldCoinDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view is of another type; the
        // quoted field name is used in that message.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
        target.viewPager = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.contentViewPager, "field 'viewPager'", ViewPager.class);
        target.mTopBarLayout = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.layout_topbar, "field 'mTopBarLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        GoldCoinDetailActivity target = this.target;
        // Clearing target on the first call makes any later unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.viewPager = null;
        target.mTopBarLayout = null;
    }
}
