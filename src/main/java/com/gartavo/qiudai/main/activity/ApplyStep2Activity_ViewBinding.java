/*
 * Binds the four view fields of an ApplyStep2Activity to views found by id under a root view, and
 * clears them again in unbind. Each lookup uses ButterKnife's findRequiredViewAsType, which throws
 * if the id is absent or the view has another type, so the constructor must run after the layout
 * is inflated.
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

public class ApplyStep2Activity_ViewBinding implements Unbinder {
    private ApplyStep2Activity target;

    /**
     * Uses the window's decor view as the root, so every bound id must be inside the activity's
     * content.
     */
    public ApplyStep2Activity_ViewBinding(ApplyStep2Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ApplyStep2Activity_ViewBinding(ApplyStep2Activity target, View source) {
        this.target = target;

        // The top bar id comes from com.valvavia.tita.daidai.R and the other ids from
        // com.gartavo.qiudai.R, so a moved layout id needs the matching R reference.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
        target.mFlowViewHorizontal = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.flowview, "field 'mFlowViewHorizontal'", FlowViewHorizontal.class);
        target.mGameGridView = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.gv_games, "field 'mGameGridView'", GridView.class);
        target.mFlowviewLayout = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.layout_navigation, "field 'mFlowviewLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ApplyStep2Activity target = this.target;
        // A second unbind call throws, because the first one sets target to null before clearing
        // the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mFlowViewHorizontal = null;
        target.mGameGridView = null;
        target.mFlowviewLayout = null;
    }
}
