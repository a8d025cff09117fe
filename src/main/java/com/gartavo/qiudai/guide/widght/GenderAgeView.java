/*
 * Shows a small badge with a person's age next to a sex icon on a sex-specific background. The
 * two-argument constructor inflates the badge layout, adds it as a child and looks up its three
 * views. setView then fills them from a sex code and an age.
 */
package com.gartavo.qiudai.guide.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.gartavo.qiudai.R;

/**
 * 性别年龄
 */
public class GenderAgeView extends LinearLayout {
    private TextView tvAge;
    private ImageView ivSexIcon;
    private ConstraintLayout clsRoot;

    public GenderAgeView(Context context) {
        super(context);
    }

    /**
     * Used when the view comes from XML; it inflates the badge and keeps the text, icon and root
     * references that setView needs.
     */
    public GenderAgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = View.inflate(getContext(), R.layout.gender_age_view_layout, null);
        addView(view);
        tvAge = view.findViewById(com.valvavia.tita.daidai.R.id.tvAge);
        ivSexIcon = view.findViewById(R.id.ivSexIcon);
        clsRoot = view.findViewById(R.id.clsRoot);
    }

    /**
     * A sex of 0 picks the boy icon and first background; any other value, not just 1, picks the
     * girl icon and second background. Age is shown as plain digits, e.g. 25 becomes "25".
     */
    public void setView(int sex, int age) {
        //0是男，1是女
        if (sex == 0) {
            tvAge.setText("" + age);
            ivSexIcon.setBackgroundResource(R.drawable.icon_boy_s);
            clsRoot.setBackgroundResource(R.drawable.icon_a0d8ff_62caff_r5_shape);
        } else {
            tvAge.setText("" + age);
            ivSexIcon.setBackgroundResource(R.drawable.icon_girl_s);
            clsRoot.setBackgroundResource(R.drawable.icon_ffa0b2_ff9ea2_r5_shape);
        }
    }

}
