/*
 * Builds a horizontal row in code: a title read from the android:text attribute in the layout XML,
 * which takes all spare width, and a SwitchCompat at its end. Taps on the switch pass its new
 * state to the single listener set through setvClickListener. setChecked changes the state without
 * calling that listener, because it is reached only through clicks.
 */
package com.gartavo.qiudai.module.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

/** A settings row: the title given as android:text and an on/off switch whose taps are reported. */
public class PrivilegeItemView extends LinearLayout {
    public interface OnVClickListener {
        void onClick(boolean checked);
    }

    private final SwitchCompat switchView;
    private OnVClickListener listener;

    public PrivilegeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(context);
        // Only android.R.attr.text is requested, so index 0 holds its value; the array is recycled
        // once it has been read.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        title.setText(a.getText(0));
        a.recycle();
        switchView = new SwitchCompat(context);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(switchView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // By the time the click arrives, the switch has already toggled, so isChecked gives the
        // new state.
        switchView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(switchView.isChecked());
            }
        });
    }

    public void setChecked(boolean checked) {
        switchView.setChecked(checked);
    }

    public boolean isChecked() {
        return switchView.isChecked();
    }

    public void setvClickListener(OnVClickListener listener) {
        this.listener = listener;
    }
}
