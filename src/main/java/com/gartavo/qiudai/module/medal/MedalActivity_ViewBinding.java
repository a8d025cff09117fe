/*
 * Finds the fourteen views that MedalActivity declares with @BindView under one root view and
 * assigns them to its fields, then sets them all to null in unbind. Ids come from two R classes:
 * the imported com.valvavia.tita.daidai R for the avatar, name and count views, and
 * com.gartavo.qiudai R, fully qualified, for the rest. The constructor needs the activity's layout
 * to be in place, and unbind may run once.
 */
package com.gartavo.qiudai.module.medal;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.netease.nim.uikit.common.ui.roundimageview.RoundedImageView;
import com.valvavia.tita.daidai.R;

public class MedalActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. It is set to null by unbind, which makes a repeated unbind throw.
     */
    private MedalActivity target;

    /**
     * Uses the window's decor view as the search root, so the layout must already be set on the
     * window.
     */
    public MedalActivity_ViewBinding(MedalActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MedalActivity_ViewBinding(MedalActivity target, View source) {
        this.target = target;

        // Every lookup throws if the id is absent under source or the view has another type; the
        // quoted field name appears in that error.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", RoundedImageView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvLight = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tvLight, "field 'tvLight'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
        target.tvPrestige = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tvPrestige, "field 'tvPrestige'", TextView.class);
        target.ivPrestige1 = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.ivPrestige1, "field 'ivPrestige1'", ImageView.class);
        target.ivPrestige2 = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.ivPrestige2, "field 'ivPrestige2'", ImageView.class);
        target.ivPrestige3 = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.ivPrestige3, "field 'ivPrestige3'", ImageView.class);
        // view12 is a plain View field, so it uses the untyped lookup, which still throws when the
        // id is missing.
        target.view12 = Utils.findRequiredView(source, com.gartavo.qiudai.R.id.view12, "field 'view12'");
        target.flMedal = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.flMedal, "field 'flMedal'", FrameLayout.class);
        target.ivQuestion = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.ivQuestion, "field 'ivQuestion'", ImageView.class);
        target.tabMedal = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tabMedal, "field 'tabMedal'", TabLayout.class);
        target.vpMedal = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.vpMedal, "field 'vpMedal'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MedalActivity target = this.target;
        // Reading and clearing target first makes a second unbind fail with IllegalStateException
        // instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field releases the activity's hold on the bound views once unbind has run.
        target.ivAvatar = null;
        target.ivBack = null;
        target.tvName = null;
        target.tvLight = null;
        target.tvCount = null;
        target.tvPrestige = null;
        target.ivPrestige1 = null;
        target.ivPrestige2 = null;
        target.ivPrestige3 = null;
        target.view12 = null;
        target.flMedal = null;
        target.ivQuestion = null;
        target.tabMedal = null;
        target.vpMedal = null;
    }
}
