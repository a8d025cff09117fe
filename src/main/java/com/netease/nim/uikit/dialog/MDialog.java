package com.netease.nim.uikit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with a title, a message and up to two buttons, built in code. Parts not set stay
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
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        title = addText(root, 18);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        message = addText(root, 15);
        LinearLayout buttons = new LinearLayout(context);
        root.addView(buttons);
        negativeButton = addButton(buttons);
        positiveButton = addButton(buttons);
        dialog.setContentView(root);
    }

    private static TextView addText(LinearLayout parent, int sp) {
        TextView text = new TextView(parent.getContext());
        text.setTextSize(sp);
        text.setGravity(Gravity.CENTER);
        text.setVisibility(View.GONE);
        parent.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return text;
    }

    private static Button addButton(LinearLayout parent) {
        Button button = new Button(parent.getContext());
        button.setVisibility(View.GONE);
        parent.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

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
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
