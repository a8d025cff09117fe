package com.netease.nim.uikit.dialog;

import android.app.Dialog;
import android.content.Context;

import com.gartavo.qiudai.R;

/** The daily tip about youth mode, closed by its one button. */
public class YouthModelTipDialog extends Dialog {
    public YouthModelTipDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_youth_tip);
        findViewById(R.id.btnYouthTipOk).setOnClickListener(v -> dismiss());
    }
}
