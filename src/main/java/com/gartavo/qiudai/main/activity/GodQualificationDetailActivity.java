/*
 * Shows one player's skill in one category, from the "uid" and "categoryId" extras, with the
 * player's face, name and follow state, and opens a chat with the player. initData sends two
 * independent requests, player detail and the player's skill list, and their replies may come in
 * either order. The detail reply stores the god field, which the chat button, follow and
 * showFollow all need. Pulling down runs initData again, and the follow button toggles the
 * server's follow state, keeping it in god's focusStatus.
 */
package com.gartavo.qiudai.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.module.base.BaseActivity;
import com.gartavo.qiudai.widget.MListView;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.common.ui.roundimageview.RoundedImageView;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.mode.GodDetailBean;
import com.netease.nim.uikit.mode.UserTechnicalListBean;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.netease.nim.uikit.util.StaticData;
import com.opensource.svgaplayer.SVGAImageView;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * A player's skill in one category ("uid", "categoryId" extras): the player's face and name with a
 * follow button, the skill's game and level, and a button to chat with the player. Pulling down
 * loads both again.
 */
public class GodQualificationDetailActivity extends BaseActivity {
    QMUITopBar mTopBar;
    RoundedImageView mUserIcon;
    TextView mNickname;
    LinearLayout mSexAgeLayout;
    ImageView mSex;
    TextView mAge;
    TextView mCity;
    TextView mSignature;
    ImageView mQualificationImage;
    ImageView ivFullSend;
    TextView mGameName;
    TextView mLevel;
    TextView mPrice;
    TextView mUnit;
    RelativeLayout mVoiceLayout;
    ImageView mVoiceImage;
    SVGAImageView mAnimVoice;
    TextView mVoiceTime;
    TextView mOrderCount;
    MListView mCommentListView;
    TextView mComment;
    TextView mScore;
    LinearLayout mChartBtn;
    Button mOrderBtn;
    LinearLayout mBottomLayout;
    LinearLayout mSmStatus;
    LinearLayout mYzStatus;
    TextView btnFollow;
    TextView tvTime;
    TextView tvAre;
    TextView tvAreMore;
    TextView tvLocation;
    Group group;
    SmartRefreshLayout mRefreshLayout;
    QMUIEmptyView mEmptyView;
    View llStarTip;

    /**
     * Extras read once in initView; uid serves both requests, the follow calls and the chat
     * account.
     */
    private String uid;
    private String categoryId;
    /**
     * Null until the detail reply brings an object, and null again after a refresh whose reply has
     * none; chat and follow do nothing while it is null.
     */
    private GodDetailBean god;

    @Override
    public int layoutId() {
        return R.layout.activity_god_qualification_detail;
    }

    @Override
    public boolean userButterKnife() {
        return true;
    }

    @Override
    public void initView() {
        uid = getIntent().getStringExtra("uid");
        categoryId = getIntent().getStringExtra("categoryId");
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        // finishRefresh(500) closes the indicator after a fixed delay rather than waiting for the
        // two replies.
        mRefreshLayout.setOnRefreshListener(layout -> {
            initData();
            mRefreshLayout.finishRefresh(500);
        });
        btnFollow.setOnClickListener(v -> follow());
        mChartBtn.setOnClickListener(v -> {
            if (god != null) {
                // The IM account is StaticData.getIMHead() put before the uid; the nickname comes
                // from the loaded god, which is why the tap checks god first.
                startActivity(new Intent(this, P2PMessageActivity.class).putExtra("account", StaticData.getIMHead() + uid)
                        .putExtra("nickname", god.getNickName()).putExtra("fromGategoryDetail", true)
                        .putExtra("customization", NimUIKitImpl.getCommonP2PSessionCustomization()));
            }
        });
    }

    @Override
    public void initData() {
        RequestClient.getGodDetailV4(uid, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast(getString(R.string.msg_code_network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse<GodDetailBean> resp = STResponse.init(response);
                god = resp.getObject(GodDetailBean.class);
                // With no detail object, the empty view shows the server's message and the header
                // keeps its old content.
                if (god == null) {
                    mEmptyView.show(resp.getMessage(), null);
                    return;
                }
                mTopBar.setTitle(god.getNickName());
                mUserIcon.setImageUrl(god.getHeadPic(), R.mipmap.nim_avatar_default);
                mNickname.setText(god.getNickName());
                showFollow(god.getFocusStatus());
            }
        });
        RequestClient.getUserTechnicalList(uid, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast(getString(R.string.msg_code_network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse<UserTechnicalListBean> resp = STResponse.init(response);
                if (resp.isSuccess()) {
                    // Shows the entry whose id equals categoryId; the loop does not stop, so with
                    // two matches the last one's name and level stay shown, and with none, or a
                    // failed reply, the game and level views keep their old text.
                    for (UserTechnicalListBean skill : resp.getList(UserTechnicalListBean.class)) {
                        if (skill.getId().equals(categoryId)) {
                            mGameName.setText(skill.getName());
                            mLevel.setText(getString(R.string.qhome_level, skill.getLevel()));
                        }
                    }
                }
            }
        });
    }

    private void follow() {
        // Nothing to toggle until the detail reply has stored god.
        if (god == null) {
            return;
        }
        StringCallback callback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast(getString(R.string.msg_code_network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse<Object> resp = STResponse.init(response);
                if (resp.isSuccess()) {
                    // 1 - focusStatus turns 1 into 0 and 0 into 1, the state the request below
                    // asked for.
                    showFollow(1 - god.getFocusStatus());
                } else {
                    showToast(resp.getMessage());
                }
            }
        };
        // Status 1 means followed, so the tap unfollows; any other value follows.
        if (god.getFocusStatus() == 1) {
            RequestClient.cancelFollower(uid, callback);
        } else {
            RequestClient.setFollower(uid, callback);
        }
    }

    /**
     * Writes the status into god before the button text, so the next follow tap picks its request
     * by it; god must be non-null here.
     */
    private void showFollow(int focusStatus) {
        god.setFocusStatus(focusStatus);
        btnFollow.setText(focusStatus == 1 ? R.string.qhome_followed : R.string.qhome_follow);
    }
}
