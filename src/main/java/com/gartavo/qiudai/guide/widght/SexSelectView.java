package com.gartavo.qiudai.guide.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartavo.qiudai.R;

/** Two choices, boy (0) and girl (1); a tap selects one and tells the listener. */
public class SexSelectView extends LinearLayout {
    public interface SexClickListener {
        void selectSex(int sex, boolean selected);
    }

    private final TextView[] options = new TextView[2];
    private SexClickListener listener;

    public SexSelectView(Context context) {
        this(context, null);
    }

    public SexSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int[] icons = {R.drawable.icon_boy_s, R.drawable.icon_girl_s};
        int[] labels = {R.string.male, R.string.female};
        for (int sex = 0; sex < 2; sex++) {
            TextView option = new TextView(context);
            option.setText(labels[sex]);
            option.setGravity(Gravity.CENTER);
            option.setCompoundDrawablesWithIntrinsicBounds(0, icons[sex], 0, 0);
            int chosen = sex;
            option.setOnClickListener(v -> {
                boolean changed = !options[chosen].isSelected();
                selectSex(chosen);
                if (listener != null) {
                    listener.selectSex(chosen, changed);
                }
            });
            options[sex] = option;
            addView(option, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** Shows the sex as selected without telling the listener. */
    public void selectSex(int sex) {
        for (int i = 0; i < options.length; i++) {
            options[i].setSelected(i == sex);
            options[i].setAlpha(i == sex ? 1f : 0.5f);
        }
    }

    public void setSexSelectListener(SexClickListener listener) {
        this.listener = listener;
    }
}
