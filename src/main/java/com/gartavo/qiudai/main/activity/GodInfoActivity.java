/*
 * Shows one player's profile, taken from the "godUid" extra, and lets the user follow or unfollow
 * that player. onCreate binds the views and starts the detail request. Its reply fills face, name
 * and id and sets the follow state from the server's focusStatus, or closes the screen when no
 * detail comes back. The followed field links the two requests: follow picks the cancel or the set
 * call by it, and only a successful reply flips it through showFollow.
 */
package com.gartavo.qiudai.main.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.gartavo.qiudai.R;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.mode.GodDetailBean;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * A player's profile ("godUid" extra): face, name, id and a follow button that follows or unfollows
 * the player on the server.
 */
public class GodInfoActivity extends UI {
    private String godUid;
    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvUid;
    private Button btnFollow;
    /**
     * Mirrors the server's follow state; it is false until the detail reply arrives, so a tap
     * before then sends a follow request.
     */
    private boolean followed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        godUid = getIntent().getStringExtra("godUid");
        setContentView(R.layout.activity_god_info);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvName = findViewById(R.id.tv_name);
        tvUid = findViewById(R.id.tv_uid);
        btnFollow = findViewById(R.id.btn_follow);
        btnFollow.setOnClickListener(v -> follow());
        getGodDetail();
    }

    private void getGodDetail() {
        RequestClient.getGodDetailV4(godUid, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(GodInfoActivity.this, R.string.msg_code_network_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse<GodDetailBean> resp = STResponse.init(response);
                GodDetailBean bean = resp.getObject(GodDetailBean.class);
                // A reply without a detail object is treated as a failure whatever its code: its
                // message is toasted and the screen closes.
                if (bean == null) {
                    Toast.makeText(GodInfoActivity.this, resp.getMessage(), Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                Glide.with(GodInfoActivity.this).load(bean.getHeadPic()).placeholder(R.mipmap.nim_avatar_default).into(ivAvatar);
                tvName.setText(bean.getNickName());
                tvUid.setText(getString(R.string.qhome_uid, bean.getUid()));
                // Only focusStatus 1 counts as followed; any other value shows the follow text.
                showFollow(bean.getFocusStatus() == 1);
            }
        });
    }

    private void follow() {
        StringCallback callback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(GodInfoActivity.this, R.string.msg_code_network_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse<Object> resp = STResponse.init(response);
                if (resp.isSuccess()) {
                    // Flips the state the request was chosen by, e.g. followed true sent
                    // cancelFollower, so success sets it to false.
                    showFollow(!followed);
                } else {
                    Toast.makeText(GodInfoActivity.this, resp.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        if (followed) {
            RequestClient.cancelFollower(godUid, callback);
        } else {
            RequestClient.setFollower(godUid, callback);
        }
    }

    /**
     * The one place that changes followed, so the field and the button text stay in step.
     */
    private void showFollow(boolean followed) {
        this.followed = followed;
        btnFollow.setText(followed ? R.string.qhome_followed : R.string.qhome_follow);
    }
}
