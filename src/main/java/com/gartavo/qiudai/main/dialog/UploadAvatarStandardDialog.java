package com.gartavo.qiudai.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** What an avatar must be (a clear, real face; no ads or others' pictures); a tap outside closes it only when cancelable. */
public class UploadAvatarStandardDialog extends Dialog {
    public UploadAvatarStandardDialog(Context context, boolean cancelable) {
        super(context);
        setCanceledOnTouchOutside(cancelable);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView rules = new TextView(context);
        rules.setText("头像规范：请上传本人清晰正脸照片，不得使用他人照片、广告或违规图片。");
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> dismiss());
        root.addView(rules);
        root.addView(ok);
        setContentView(root);
    }
}
