/*
 * Wraps a plain Dialog around the dialog_m_dialog layout and finds the title, message and two
 * buttons once, in the constructor. Each text setter goes through set(), which hides the view when
 * its text is null or empty, so only the parts a caller fills are shown. show() and dismiss() pass
 * through to the wrapped dialog.
 */
package com.netease.nim.uikit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.gartavo.qiudai.R;

/**
 * A dialog with a title, a message and up to two buttons. Parts not set stay
 * hidden. Button listeners do not close it, so callers call dismiss().
 */
public class MDialog {
    private final Dialog dialog;
    private final TextView title;
    private final TextView message;
    private final Button positiveButton;
    private final Button negativeButton;

    public MDialog(Context context) {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_m_dialog);
        title = dialog.findViewById(R.id.tvDialogTitle);
        message = dialog.findViewById(R.id.tvDialogMessage);
        negativeButton = dialog.findViewById(R.id.btnDialogNegative);
        positiveButton = dialog.findViewById(R.id.btnDialogPositive);
    }

    /**
     * Visibility follows the text: null or empty gives GONE, anything else VISIBLE. Setting empty
     * text later therefore hides a part that was shown.
     */
    private static void set(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setTitle(CharSequence text) {
        set(title, text);
    }

    public void setMessage(CharSequence text) {
        set(message, text);
    }

    public void setPositiveButton(CharSequence text, OnClickListener listener) {
        set(positiveButton, text);
        positiveButton.setOnClickListener(listener);
    }

    /** With {@code single} true the negative button is hidden, leaving one button. */
    public void setPositiveButton(CharSequence text, OnClickListener listener, boolean single) {
        // Sets the positive button first, then hides the negative one. A later setNegativeButton
        // call with non-empty text makes it visible again through set().
        setPositiveButton(text, listener);
        if (single) {
            negativeButton.setVisibility(View.GONE);
        }
    }

    public void setPositiveButtonTextColor(int color) {
        positiveButton.setTextColor(color);
    }

    public void setNegativeButton(CharSequence text, OnClickListener listener) {
        set(negativeButton, text);
        negativeButton.setOnClickListener(listener);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        // Only a showing dialog is dismissed; on a closed one the call does nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
