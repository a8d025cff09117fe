package com.gartavo.qiudai.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.netease.nim.uikit.common.activity.UI;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.Utils.ToastUtils;
import com.netease.nim.uikit.GlideApp;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.netease.nim.uikit.util.StaticData;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * The picture wall ("pic_wall"): a tap takes a picture off; done saves the pictures left on the server and returns
 * them under "pic_wall".
 */
public class EditPictureWallActivity extends UI {
    private ArrayList<String> pictures;
    private LinearLayout wall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pictures = getIntent().getStringArrayListExtra("pic_wall");
        if (pictures == null) {
            pictures = new ArrayList<>();
        }
        setContentView(R.layout.activity_edit_picture_wall);
        wall = findViewById(R.id.layout_wall);
        findViewById(R.id.btn_done).setOnClickListener(v -> RequestClient.updateUserWallPic(TextUtils.join(",", pictures), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse resp = STResponse.init(response);
                if (resp.isSuccess()) {
                    setResult(RESULT_OK, new Intent().putStringArrayListExtra("pic_wall", pictures));
                    finish();
                } else {
                    ToastUtils.showToast(resp.getMessage());
                }
            }
        }));
        show();
    }

    private void show() {
        wall.removeAllViews();
        for (String url : pictures) {
            ImageView picture = (ImageView) getLayoutInflater().inflate(R.layout.item_picture_wall, wall, false);
            GlideApp.with(picture).load(StaticData.formatImageUrl(url)).into(picture);
            picture.setOnClickListener(v -> {
                pictures.remove(url);
                show();
            });
            wall.addView(picture);
        }
    }
}
