/*
 * Base for plain dialogs: inflates one layout and appends rows to its content column. addText and
 * addButton inflate a row template, append it and return it so subclasses can reorder or rewire
 * it. showLines replaces all rows with one text per value plus an OK button that dismisses the
 * dialog.
 */
package com.gartavo.qiudai.avchart.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartavo.qiudai.R;

/** The room's plain dialogs: a column of texts and buttons. */
public class LiveBaseDialog extends Dialog {
    /**
     * Set once in the constructor; subclass field initializers may use it because they run after
     * this constructor.
     */
    protected final LinearLayout content;

    public LiveBaseDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_live_base);
        content = findViewById(R.id.live_dialog_content);
    }

    public LiveBaseDialog(Context context, boolean cancelable) {
        // Cancelable is applied after the base setup.
        this(context);
        setCancelable(cancelable);
    }

    protected TextView addText(CharSequence text) {
        // Inflated against content without attaching, so the template's layout params apply; it is
        // added just after.
        TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_live_dialog_text, content, false);
        view.setText(text);
        content.addView(view);
        return view;
    }

    protected Button addButton(CharSequence text, View.OnClickListener click) {
        Button button = (Button) LayoutInflater.from(getContext()).inflate(R.layout.item_live_dialog_button, content, false);
        button.setText(text);
        // click may be null, which leaves a button that does nothing.
        button.setOnClickListener(click);
        content.addView(button);
        return button;
    }

    /** Replaces the shown lines with these. */
    protected void showLines(Object... lines) {
        content.removeAllViews();
        for (Object line : lines) {
            // Uses String.valueOf, so a null line shows as "null".
            addText(String.valueOf(line));
        }
        addButton(getContext().getString(R.string.ok), v -> dismiss());
    }
}
