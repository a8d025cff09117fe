package com.gartavo.qiudai.avchart.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The room's plain dialogs: a column of texts and buttons built in code. */
public class LiveBaseDialog extends Dialog {
    protected final LinearLayout content;

    public LiveBaseDialog(Context context) {
        super(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(40, 40, 40, 40);
        content.setBackgroundColor(Color.WHITE);
        setContentView(content);
    }

    public LiveBaseDialog(Context context, boolean cancelable) {
        this(context);
        setCancelable(cancelable);
    }

    protected TextView addText(CharSequence text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.BLACK);
        content.addView(view);
        return view;
    }

    protected Button addButton(CharSequence text, View.OnClickListener click) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(click);
        content.addView(button);
        return button;
    }

    /** Replaces the shown lines with these. */
    protected void showLines(Object... lines) {
        content.removeAllViews();
        for (Object line : lines) {
            addText(String.valueOf(line));
        }
        addButton(getContext().getString(android.R.string.ok), v -> dismiss());
    }
}
