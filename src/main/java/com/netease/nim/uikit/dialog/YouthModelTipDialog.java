package com.netease.nim.uikit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartavo.qiudai.R;

/** The daily tip about youth mode, closed by its one button. */
public class YouthModelTipDialog extends Dialog {
    public YouthModelTipDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView tip = new TextView(context);
        tip.setText(R.string.str_youth_tip);
        root.addView(tip);
        Button ok = new Button(context);
        ok.setText(R.string.iknow);
        ok.setOnClickListener(v -> dismiss());
        root.addView(ok);
        setContentView(root);
    }
}
