/*
 * Handles the OK button of the delete confirmation: the dialog is closed first, then the item view
 * sends its delete request.
 */
package com.valvavia.tita.android.view.dynamic;

import android.view.View;

import com.valvavia.tita.android.view.dialog.MDialog;

class DeleteConfirmListener implements View.OnClickListener {

    final DynamicItemView outer;

    private final MDialog dialog;

    DeleteConfirmListener(DynamicItemView dynamicItemView, MDialog mDialog) {
        this.outer = dynamicItemView;
        dialog = mDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        outer.deleteDynamic();
    }

}
