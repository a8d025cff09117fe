/*
 * Shows a title, a message and a row of equal-width choice buttons, and closes itself if none is
 * tapped within ten seconds. show starts the timer; a tap on any choice cancels it before running
 * the click, and dismiss also cancels it. onFinish dismisses the dialog and calls the timeout
 * listener only while it is still showing.
 */
package com.gartavo.qiudai.avchart.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartavo.qiudai.R;

/** A question to answer within 10 seconds (an invitation to a seat); the time running out counts as no. */
public class ChatDialog extends LiveBaseDialog {
    public interface OnTimeOutListener {
        void timeOut();
    }

    /**
     * Field initializers run after LiveBaseDialog's constructor has set content, so addText can
     * append here; the title row comes first, then the message, then the button row added in the
     * constructor body.
     */
    private final TextView title = addText("");
    private final TextView message = addText("");
    private final LinearLayout buttons = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_live_dialog_buttons, content, false);
    private OnTimeOutListener timeOutListener;
    /**
     * Ten seconds, ticking every second; onTick does nothing.
     */
    private final CountDownTimer timer = new CountDownTimer(10_000, 1000) {
        @Override
        public void onTick(long left) {
        }

        @Override
        public void onFinish() {
            // The guard keeps a dialog that was already closed another way from reporting a
            // timeout.
            if (isShowing()) {
                dismiss();
                if (timeOutListener != null) {
                    timeOutListener.timeOut();
                }
            }
        }
    };

    public ChatDialog(Context context) {
        super(context);
        content.addView(buttons);
    }

    @Override
    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setMessage(String text) {
        message.setText(text);
    }

    public void setPositiveButton(String text, View.OnClickListener click) {
        addChoice(text, click);
    }

    public void setNegativeButton(String text, View.OnClickListener click) {
        // Same as the positive button: both append in call order, so the call order sets their
        // places from left to right.
        addChoice(text, click);
    }

    private void addChoice(String text, View.OnClickListener click) {
        Button button = (Button) LayoutInflater.from(getContext()).inflate(R.layout.item_live_dialog_button, buttons, false);
        // Width 0 with weight 1 splits the row evenly among all choices.
        button.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        button.setText(text);
        button.setOnClickListener(v -> {
            // A tap does not dismiss; the click handler must close the dialog, or it stays open
            // with no timer running.
            timer.cancel();
            click.onClick(v);
        });
        buttons.addView(button);
    }

    public void setOnTimeOutListener(OnTimeOutListener listener) {
        timeOutListener = listener;
    }

    @Override
    public void show() {
        super.show();
        // The timer starts only once the dialog is shown.
        timer.start();
    }

    @Override
    public void dismiss() {
        // Cancelled before the base dismiss so a pending finish cannot fire later.
        timer.cancel();
        super.dismiss();
    }
}
