/*
 * Dialog that previews an avatar as a circle and leaves the confirm action to the caller. Cancel
 * only dismisses, while confirm runs whatever listener setConfirmButtomListener gave it; the
 * dialog stays open unless that listener dismisses it.
 */
package com.gartavo.qiudai.wallet.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gartavo.qiudai.R;
import com.netease.nim.uikit.util.StaticData;

/** Shows an uploaded avatar for the user to confirm (the confirm listener) or cancel. */
public class EditHeadPicConfirmDialog extends Dialog {
    private final ImageView picture;
    private final View confirm;

    public EditHeadPicConfirmDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_edit_head_pic_confirm);
        picture = findViewById(R.id.iv_head_pic);
        confirm = findViewById(R.id.btn_head_pic_confirm);
        findViewById(R.id.btn_head_pic_cancel).setOnClickListener(v -> dismiss());
    }

    public void setConfirmButtomListener(View.OnClickListener listener) {
        confirm.setOnClickListener(listener);
    }

    public void setData(String url) {
        // The placeholder shows until the load finishes, and circleCrop cuts the picture to a
        // circle.
        Glide.with(getContext()).load(StaticData.formatImageUrl(url))
                .apply(new RequestOptions().placeholder(R.mipmap.ic_default_circle).circleCrop()).into(picture);
    }
}
