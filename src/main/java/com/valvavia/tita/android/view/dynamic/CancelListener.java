/*
 * Dismisses the delete confirmation dialog when its cancel button is tapped, without touching the
 * item view it keeps.
 */
package com.valvavia.tita.android.view.dynamic;

import android.view.View;

import com.valvavia.tita.android.view.dialog.MDialog;

class CancelListener implements View.OnClickListener {

    final DynamicItemView outer;

    private final MDialog dialog;

    CancelListener(DynamicItemView dynamicItemView, MDialog mDialog) {
        outer = dynamicItemView;
        dialog = mDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
