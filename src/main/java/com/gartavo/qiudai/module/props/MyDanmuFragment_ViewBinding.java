/*
 * Binds MyDanmuFragment's refresh layout, list and empty view from the fragment's inflated root,
 * and sets them back to null on unbind.
 */
package com.gartavo.qiudai.module.props;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartavo.qiudai.R;
import com.netease.nim.uikit.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyDanmuFragment_ViewBinding implements Unbinder {
    private MyDanmuFragment target;

    /**
     * Only a root-view constructor exists here, so the caller must pass the fragment's layout
     * view; a missing id or a view of the wrong type makes the lookup throw.
     */
    @UiThread
    public MyDanmuFragment_ViewBinding(MyDanmuFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'rvCategory'", RecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, com.valvavia.tita.daidai.R.id.emptyView, "field 'emptyView'", EmptyView.class);
    }

    @Override
    public void unbind() {
        MyDanmuFragment target = this.target;
        // A second unbind throws because the first call clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.rvCategory = null;
        target.emptyView = null;
    }
}
