package com.gartavo.qiudai.avchart.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;

/** A blind-date guest confirms the seat they choose as partner. */
public class BlindChosePartnerDialog extends LiveBaseDialog {
    private final Button confirm;

    public BlindChosePartnerDialog(Context context) {
        super(context);
        confirm = addButton(context.getString(android.R.string.ok), null);
    }

    public void setData(int index, String avatar, String nick) {
        content.addView(new android.widget.TextView(getContext()), 0);
        ((android.widget.TextView) content.getChildAt(0)).setText(index + "  " + nick);
    }

    public void setConfirmButtomListener(View.OnClickListener listener) {
        confirm.setOnClickListener(v -> {
            dismiss();
            listener.onClick(v);
        });
    }
}
