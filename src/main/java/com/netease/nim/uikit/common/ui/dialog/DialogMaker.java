/*
 * Keeps one shared progress dialog. Updating changes its message only while it is showing, and
 * dismissing closes it if shown and then drops the reference.
 */
package com.netease.nim.uikit.common.ui.dialog;

import android.app.ProgressDialog;

/** The one progress dialog shown while logging in or loading. */
public class DialogMaker {
    private static ProgressDialog progressDialog;

    public static void updateLoadingMessage(String message) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setMessage(message);
        }
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The reference is cleared even when the dialog was not showing, so later updates do
        // nothing.
        progressDialog = null;
    }
}
