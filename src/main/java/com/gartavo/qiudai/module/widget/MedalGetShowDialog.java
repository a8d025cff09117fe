/*
 * Shows one medal's picture, name and introduction and closes itself three seconds after being
 * shown, or earlier through the close icon. setData must be called before the first show, because
 * onCreate copies the fields into the views only once. show posts the timer and dismiss cancels
 * it, so the two stay paired.
 */
package com.gartavo.qiudai.module.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartavo.qiudai.R;
import com.netease.nim.uikit.GlideApp;
import com.netease.nim.uikit.util.StaticData;

public class MedalGetShowDialog extends Dialog {

    private ImageView ivClose;
    private ImageView ivPic;
    private TextView tvName;
    private TextView tvDes;
    private String name;
    private String staticPicLuxury;
    private String introduction;
    /**
     * A Handler built with no arguments binds to the current thread's Looper, so the dialog has to
     * be constructed on a thread that has one, normally the main thread.
     */
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public MedalGetShowDialog(Context context) {
        super(context, R.style.dialog_default_style);
        // Runs in the constructor because the no-title feature has to be requested before onCreate
        // sets the content view.
        setDialogTheme();
    }

    private void setDialogTheme() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_medal_get_show);
        ivClose = findViewById(com.valvavia.tita.daidai.R.id.ivClose);
        ivPic = findViewById(com.valvavia.tita.daidai.R.id.ivPic);
        tvName = findViewById(com.valvavia.tita.daidai.R.id.tvName);
        tvDes = findViewById(com.valvavia.tita.daidai.R.id.tvDes);
        ivClose.setOnClickListener(v -> {
            dismiss();
        });
        // The stored picture path goes through formatImageUrl before Glide loads it, and a null
        // path reaches it unchanged.
        GlideApp.with(ivPic).load(StaticData.formatImageUrl(staticPicLuxury)).into(ivPic);
        tvName.setText(name);
        tvDes.setText(introduction);
    }

    /**
     * Only stores the values. They reach the views in onCreate, so calling this again after the
     * first show does not change what is displayed.
     */
    public void setData(String name, String staticPicLuxury, String introduction) {
        this.name = name;
        this.staticPicLuxury = staticPicLuxury;
        this.introduction = introduction;
    }

    @Override
    public void show() {
        super.show();
        // 3000 ms after each show the runnable calls dismiss.
        handler.postDelayed(runnable, 3000);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Removing the runnable keeps a pending auto-close from firing after a manual close, and
        // each later show posts a fresh timer.
        handler.removeCallbacks(runnable);
    }
}
