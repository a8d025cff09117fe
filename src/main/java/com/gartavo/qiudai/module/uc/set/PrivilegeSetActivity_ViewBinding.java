/*
 * Binds the activity's top bar and five privilege switches to its fields by view ID, and clears
 * them again. The one-argument constructor searches the activity's window decor view, while the
 * two-argument one searches any given root view. unbind may run only once: it drops the stored
 * target first, so a second call throws IllegalStateException.
 */
package com.gartavo.qiudai.module.uc.set;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartavo.qiudai.module.widget.PrivilegeItemView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.valvavia.tita.daidai.R;

public class PrivilegeSetActivity_ViewBinding implements Unbinder {

    private PrivilegeSetActivity target;

    public PrivilegeSetActivity_ViewBinding(PrivilegeSetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PrivilegeSetActivity_ViewBinding(PrivilegeSetActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if no view with that ID
        // exists or the view has another type.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
        target.piv1 = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.piv1, "field 'piv1'", PrivilegeItemView.class);
        target.piv2 = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.piv2, "field 'piv2'", PrivilegeItemView.class);
        target.piv3 = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.piv3, "field 'piv3'", PrivilegeItemView.class);
        target.piv4 = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.piv4, "field 'piv4'", PrivilegeItemView.class);
        target.piv5 = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.piv5, "field 'piv5'", PrivilegeItemView.class);
    }

    @Override
    public void unbind() {
        PrivilegeSetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each bound field so the activity no longer holds references to its views.
        target.mTopBar = null;
        target.piv1 = null;
        target.piv2 = null;
        target.piv3 = null;
        target.piv4 = null;
        target.piv5 = null;
    }
}
