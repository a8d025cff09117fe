package com.gartavo.qiudai.wallet.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gartavo.qiudai.R;
import com.netease.nim.uikit.util.StaticData;

/** Shows an uploaded avatar for the user to confirm (the confirm listener) or cancel. */
public class EditHeadPicConfirmDialog extends Dialog {
    private final ImageView picture;
    private final Button confirm;

    public EditHeadPicConfirmDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int size = (int) (160 * context.getResources().getDisplayMetrics().density);
        picture = new ImageView(context);
        root.addView(picture, size, size);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(v -> dismiss());
        confirm = new Button(context);
        confirm.setText(R.string.confirm);
        buttons.addView(cancel);
        buttons.addView(confirm);
        root.addView(buttons);
        setContentView(root);
    }

    public void setConfirmButtomListener(View.OnClickListener listener) {
        confirm.setOnClickListener(listener);
    }

    public void setData(String url) {
        Glide.with(getContext()).load(StaticData.formatImageUrl(url))
                .apply(new RequestOptions().placeholder(R.mipmap.ic_default_circle).circleCrop()).into(picture);
    }
}
