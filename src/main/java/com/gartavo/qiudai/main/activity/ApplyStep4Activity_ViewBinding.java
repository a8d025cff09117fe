/*
 * Binds the seven view fields of an ApplyStep4Activity to views found by id under a root view, and
 * clears them in unbind. Every lookup casts to the declared widget type and throws if the id is
 * missing. unbind may be called only once per binding instance.
 */
package com.gartavo.qiudai.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.nim.uikit.common.ui.widget.FlowViewHorizontal;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.valvavia.tita.daidai.R;

public class ApplyStep4Activity_ViewBinding implements Unbinder {
    private ApplyStep4Activity target;

    /**
     * Roots the lookup at the window's decor view, so the layout must already be set when this
     * runs.
     */
    public ApplyStep4Activity_ViewBinding(ApplyStep4Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ApplyStep4Activity_ViewBinding(ApplyStep4Activity target, View source) {
        this.target = target;

        // The top bar resolves through com.valvavia.tita.daidai.R, matching its @BindView. The rest
        // resolve through com.gartavo.qiudai.R.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
        target.mFlowViewHorizontal = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.flowview, "field 'mFlowViewHorizontal'", FlowViewHorizontal.class);
        target.mConferenceCodeEt = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.et_conference_code, "field 'mConferenceCodeEt'", EditText.class);
        target.mSubmitBtn = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.btn_submit, "field 'mSubmitBtn'", Button.class);
        // The layout_navigation id fills mFlowLayout, which the activity hides when isFromMine is
        // true. The view must still exist in the layout for binding to succeed.
        target.mFlowLayout = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.layout_navigation, "field 'mFlowLayout'", LinearLayout.class);
        target.mConferenceTip = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tv_enter_conference, "field 'mConferenceTip'", TextView.class);
        target.mIsNeed = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tv_isneed, "field 'mIsNeed'", TextView.class);
    }

    @Override
    public void unbind() {
        ApplyStep4Activity target = this.target;
        // Guards against a repeated unbind by throwing once target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the activity's view references. Any access after unbind sees
        // null.
        target.mTopBar = null;
        target.mFlowViewHorizontal = null;
        target.mConferenceCodeEt = null;
        target.mSubmitBtn = null;
        target.mFlowLayout = null;
        target.mConferenceTip = null;
        target.mIsNeed = null;
    }
}
