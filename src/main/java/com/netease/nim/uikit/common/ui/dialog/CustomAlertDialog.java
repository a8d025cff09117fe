/*
 * Shows a title and a vertical list of rows. Each addItem call inflates one row into the list, in
 * call order, and wires it to close the dialog and then call the given listener.
 */
package com.netease.nim.uikit.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartavo.qiudai.R;

/** A titled list of choices; tapping one closes the dialog and runs its listener. */
public class CustomAlertDialog extends Dialog {

    /**
     * The callback for one row takes no arguments and runs after the dialog has been dismissed.
     */
    public interface onSeparateItemClickListener {
        void onClick();
    }

    private final LinearLayout list;
    private final TextView title;

    public CustomAlertDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_custom_alert);
        list = findViewById(R.id.llAlertItems);
        title = findViewById(R.id.tvAlertTitle);
    }

    @Override
    public void setTitle(CharSequence text) {
        // Overridden so the text goes into the layout's own title view rather than the window
        // title.
        title.setText(text);
    }

    public void addItem(String text, onSeparateItemClickListener listener) {
        TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_custom_alert, list, false);
        item.setText(text);
        item.setOnClickListener(v -> {
            dismiss();
            listener.onClick();
        });
        list.addView(item);
    }
}
