package com.gartavo.qiudai.module.widget;

import android.app.AlertDialog;
import android.content.Context;

import com.gartavo.qiudai.R;

/** Tells the user that the privilege of the given type (enterRoom, charm, wealth, stateHide, chat) is not theirs yet. */
public class PrivilegeTipDialog extends AlertDialog {

    public PrivilegeTipDialog(Context context, String type) {
        super(context);
        setMessage(context.getString(R.string.str_privilege_tip));
        setButton(BUTTON_POSITIVE, context.getString(R.string.ok), (dialog, which) -> dismiss());
    }
}
