package com.netease.nim.uikit.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A titled list of choices; tapping one closes the dialog and runs its listener. */
public class CustomAlertDialog extends Dialog {

    public interface onSeparateItemClickListener {
        void onClick();
    }

    private final LinearLayout list;
    private final TextView title;

    public CustomAlertDialog(Context context) {
        super(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(context);
        list.addView(title);
        setContentView(list);
    }

    @Override
    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void addItem(String text, onSeparateItemClickListener listener) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setPadding(0, 24, 0, 24);
        item.setOnClickListener(v -> {
            dismiss();
            listener.onClick();
        });
        list.addView(item);
    }
}
