/*
 * Shows the chosen partner's index and nick above a single confirm button that dismisses the
 * dialog before calling the supplied listener.
 */
package com.gartavo.qiudai.avchart.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gartavo.qiudai.R;

/** A blind-date guest confirms the seat they choose as partner. */
public class BlindChosePartnerDialog extends LiveBaseDialog {
    private final Button confirm;

    public BlindChosePartnerDialog(Context context) {
        super(context);
        // Created with no listener, so a tap before setConfirmButtomListener does nothing.
        confirm = addButton(context.getString(R.string.ok), null);
    }

    public void setData(int index, String avatar, String nick) {
        // avatar is not shown; addText appends the row, which is then moved to the top, above the
        // button.
        TextView partner = addText(index + "  " + nick);
        content.removeView(partner);
        content.addView(partner, 0);
    }

    public void setConfirmButtomListener(View.OnClickListener listener) {
        confirm.setOnClickListener(v -> {
            // Dismisses first, then runs the caller's action.
            dismiss();
            listener.onClick(v);
        });
    }
}
