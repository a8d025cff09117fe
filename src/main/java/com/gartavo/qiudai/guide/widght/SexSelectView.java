/*
 * Inflates two options into itself, and their array index doubles as the sex code. A tap goes
 * through the same selectSex that callers use, so both show the choice identically, but only a tap
 * reaches the listener.
 */
package com.gartavo.qiudai.guide.widght;

import android.content.Context;
import android.util.AttributeSet;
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
        inflate(context, R.layout.sex_select_view_layout, this);
        options[0] = findViewById(R.id.tvSexBoy);
        options[1] = findViewById(R.id.tvSexGirl);
        for (int sex = 0; sex < 2; sex++) {
            // A per-iteration copy, because the lambda needs an effectively final index.
            int chosen = sex;
            options[sex].setOnClickListener(v -> {
                // Read before selectSex marks the option, so it is true only when the tap changes
                // the choice. Tapping the option already chosen reports false.
                boolean changed = !options[chosen].isSelected();
                selectSex(chosen);
                if (listener != null) {
                    listener.selectSex(chosen, changed);
                }
            });
        }
    }

    /** Shows the sex as selected without telling the listener. */
    public void selectSex(int sex) {
        for (int i = 0; i < options.length; i++) {
            options[i].setSelected(i == sex);
            // Any value other than 0 or 1 leaves both options unselected and dimmed.
            options[i].setAlpha(i == sex ? 1f : 0.5f);
        }
    }

    public void setSexSelectListener(SexClickListener listener) {
        this.listener = listener;
    }
}
