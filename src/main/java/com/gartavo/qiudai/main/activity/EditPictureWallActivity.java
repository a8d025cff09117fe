/*
 * Edits a list of picture URLs received in the pic_wall extra. The wall view is rebuilt from the
 * list on every change; a tap removes a picture, and a cropped pick is uploaded and then added.
 * Picks and removals change only the local list until Done. Done sends the list joined by commas,
 * and only a successful reply returns the list under pic_wall with RESULT_OK and closes the
 * screen.
 */
package com.gartavo.qiudai.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.netease.nim.uikit.common.activity.UI;

import com.alibaba.fastjson.JSON;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.Utils.ToastUtils;
import com.netease.nim.uikit.GlideApp;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.netease.nim.uikit.util.StaticData;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;

/**
 * The picture wall ("pic_wall"): a tap takes a picture off; the add cell picks one picture as the profile picks its
 * avatar and uploads it; done saves the wall on the server and returns it under "pic_wall".
 */
public class EditPictureWallActivity extends UI {
    private static final int PICK_REQUEST = 1;
    private ArrayList<String> pictures;
    private ViewGroup wall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra starts an empty wall, so show() and the join always have a list to work
        // on.
        pictures = getIntent().getStringArrayListExtra("pic_wall");
        if (pictures == null) {
            pictures = new ArrayList<>();
        }
        setContentView(R.layout.activity_edit_picture_wall);
        wall = findViewById(R.id.layout_wall);
        // The list is joined as "a,b", with no spaces; an empty wall sends an empty string.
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
        // The whole wall is redrawn from the list each time, so the views always match the current
        // pictures.
        wall.removeAllViews();
        for (String url : pictures) {
            ImageView picture = (ImageView) getLayoutInflater().inflate(R.layout.item_picture_wall, wall, false);
            GlideApp.with(picture).load(StaticData.formatImageUrl(url)).into(picture);
            // Removes by value, so with duplicate URLs the first equal entry is removed, which may
            // not be the one tapped.
            picture.setOnClickListener(v -> {
                pictures.remove(url);
                show();
            });
            wall.addView(picture);
        }
        // The add cell is appended after every picture, so it is always the last cell.
        View add = getLayoutInflater().inflate(R.layout.item_picture_wall_add, wall, false);
        add.setOnClickListener(v -> {
            PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
            option.titleResId = R.string.upload_photo;
            option.crop = true;
            option.multiSelect = false;
            // The crop produces a square image, 720 by 720.
            option.cropOutputImageWidth = 720;
            option.cropOutputImageHeight = 720;
            PickImageHelper.pickImage(this, PICK_REQUEST, option);
        });
        wall.addView(add);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UserBean user = Preferences.getUser();
        // Returns without uploading when the result is for another request, was cancelled, has no
        // data, no saved user or no file path.
        if (requestCode != PICK_REQUEST || resultCode != RESULT_OK || data == null || user == null
                || TextUtils.isEmpty(data.getStringExtra("file_path"))) {
            return;
        }
        RequestClient.uploadPic(user.getUid(), user.getAccessToken(), new File(data.getStringExtra("file_path")), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showToast(getString(R.string.msg_code_network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse resp = STResponse.init(response);
                // The uploaded URL is read from the "default" key of the reply's data. A failed
                // reply or a missing key toasts the message and adds nothing.
                String url = resp.isSuccess() ? JSON.parseObject(resp.getData()).getString("default") : null;
                if (TextUtils.isEmpty(url)) {
                    ToastUtils.showToast(resp.getMessage());
                    return;
                }
                pictures.add(url);
                show();
            }
        });
    }
}
