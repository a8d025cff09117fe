/*
 * Activity with a gif preview layout: createGifView releases any GifImageView held in gifView and
 * builds a new full-size, fit-centre one without storing it in that field, and onDestroy releases
 * whatever gifView holds.
 */
package com.valvavia.tita.android.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.valvavia.tita.android.widget.gifview.GifImageView;
import com.valvavia.tita.daidai.R;

/**
 * gif图片预览
 */
public class GifActivity extends BaseActivity {

    private GifImageView gifView;

    private LinearLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif);
    }

    /**
     * 释放view
     */
    private void releaseGifView(){
        if (gifView != null){
            gifView.release();
            gifView = null;
        }
    }
    /**
     * 创建GifImageView
     * @return
     */
    private GifImageView createGifView(){
        // Releasing first frees the view kept in gifView before a new one is made.
        releaseGifView();
        GifImageView gifImageView = new GifImageView(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        gifImageView.setLayoutParams(params);
        gifImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return gifImageView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseGifView();
    }
}
