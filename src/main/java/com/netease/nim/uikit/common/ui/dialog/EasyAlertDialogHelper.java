package com.netease.nim.uikit.common.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

/** Builds the UI kit's plain OK / cancel confirmations. */
public class EasyAlertDialogHelper {

    public interface OnDialogActionListener {
        void doCancelAction();

        void doOkAction();
    }

    /** A dialog with the given title (none when null), message and two buttons that report to the listener. */
    public static AlertDialog createOkCancelDiolag(Context context, CharSequence title, CharSequence message,
                                                   CharSequence okText, CharSequence cancelText, boolean cancelable,
                                                   OnDialogActionListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(okText, (dialog, which) -> listener.doOkAction())
                .setNegativeButton(cancelText, (dialog, which) -> listener.doCancelAction())
                .create();
    }
}
