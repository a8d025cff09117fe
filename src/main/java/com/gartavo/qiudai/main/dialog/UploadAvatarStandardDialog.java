package com.gartavo.qiudai.main.dialog;

import android.app.Dialog;
import android.content.Context;

import com.gartavo.qiudai.R;

/** What an avatar must be (a clear, real face; no ads or others' pictures); a tap outside closes it only when cancelable. */
public class UploadAvatarStandardDialog extends Dialog {
    public UploadAvatarStandardDialog(Context context, boolean cancelable) {
        super(context);
        setCanceledOnTouchOutside(cancelable);
        setContentView(R.layout.dialog_upload_avatar_standard);
        findViewById(R.id.btn_ok).setOnClickListener(v -> dismiss());
    }
}
