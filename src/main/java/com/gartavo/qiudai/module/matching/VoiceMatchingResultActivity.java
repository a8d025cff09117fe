/*
 * Fetches the recommended list once in initData and keeps it in matches, whose first element is
 * always the person on screen. show redraws from that head or finishes when the list is empty, and
 * next drops the head before calling show. Like sends setFollower for the head and advances only
 * if that same person is still the head when the reply succeeds. following marks the in-flight
 * follow, so repeated taps on like do not send a second request for the same person.
 */
package com.gartavo.qiudai.module.matching;

import android.content.Intent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.main.activity.AccusationActivity;
import com.gartavo.qiudai.module.base.BaseActivity;
import com.gartavo.qiudai.module.bean.HotRecommendBean;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.common.ui.roundimageview.RoundedImageView;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.netease.nim.uikit.util.StaticData;
import com.opensource.svgaplayer.SVGAImageView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Voice matching: the recommended people one at a time. Like follows the one shown and moves on,
 * dislike moves on; say hello opens a chat with them and report the complaint screen. The screen
 * closes when nobody is left.
 */
public class VoiceMatchingResultActivity extends BaseActivity {
    /**
     * Package-private so the ButterKnife binding can assign them; userButterKnife returns true to
     * turn that binding on.
     */
    ConstraintLayout clUserLayout;
    SVGAImageView ivAvatarAnim;
    TextView tvCount;
    RoundedImageView ivAvatar;
    TextView tvNickname;
    TextView tvLocation;
    TextView tvAge;
    ImageView ivState;
    ImageView ivSex;
    Button btnVoiceReport;
    Button btnSayHello;
    ImageView ivDislike;
    ImageView ivLike;
    ImageView ivPlay;
    ImageView ivBack;

    private final List<HotRecommendBean> matches = new ArrayList<>();
    /**
     * The person whose follow request is in flight, or null; it is compared by reference with the
     * head of matches.
     */
    private HotRecommendBean following;

    @Override
    public int layoutId() {
        return R.layout.activity_voice_matching_result;
    }

    @Override
    public boolean userButterKnife() {
        return true;
    }

    @Override
    public void initView() {
        ivBack.setOnClickListener(v -> finish());
        ivDislike.setOnClickListener(v -> next());
        ivLike.setOnClickListener(v -> {
            // Does nothing when the list is empty or a follow for the current head is already
            // pending; a different head can start its own request.
            if (!matches.isEmpty() && following != matches.get(0)) {
                HotRecommendBean match = matches.get(0);
                following = match;
                RequestClient.setFollower(match.getUid(), new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Clears the marker only if no newer follow has replaced it.
                        if (following == match) following = null;
                        showToast(getString(R.string.msg_code_network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (following == match) following = null;
                        STResponse<Object> resp = STResponse.init(response);
                        if (resp.isSuccess()) {
                            // The reference check stops a late reply from skipping a second person
                            // when the user has already moved on with dislike.
                            if (!matches.isEmpty() && matches.get(0) == match) next();
                        } else {
                            showToast(resp.getMessage());
                        }
                    }
                });
            }
        });
        btnSayHello.setOnClickListener(v -> {
            if (!matches.isEmpty()) {
                // The chat account is the IM head prefix plus the person's uid.
                startActivity(new Intent(this, P2PMessageActivity.class).putExtra("account", StaticData.getIMHead() + matches.get(0).getUid())
                        .putExtra("nickname", matches.get(0).getNickname())
                        .putExtra("customization", NimUIKitImpl.getCommonP2PSessionCustomization()));
            }
        });
        btnVoiceReport.setOnClickListener(v -> {
            if (!matches.isEmpty()) {
                startActivity(new Intent(this, AccusationActivity.class).putExtra("toReportId", matches.get(0).getUid()).putExtra("toReportType", "1"));
            }
        });
    }

    @Override
    public void initData() {
        RequestClient.getGodStar(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast(getString(R.string.msg_code_network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse<HotRecommendBean> resp = STResponse.init(response);
                // Items are added only when the reply succeeds and the activity is alive;
                // otherwise the reply's message is shown as a toast.
                if (resp.isSuccess() && !isDestroyed()) {
                    matches.addAll(resp.getList(HotRecommendBean.class));
                    // With an empty result, show finishes the activity at once.
                    show();
                } else {
                    showToast(resp.getMessage());
                }
            }
        });
    }

    private void next() {
        // Guarded so that next on an empty list just calls show, which finishes.
        if (!matches.isEmpty()) {
            matches.remove(0);
        }
        show();
    }

    private void show() {
        // Running out of people closes the screen.
        if (matches.isEmpty()) {
            finish();
            return;
        }
        HotRecommendBean match = matches.get(0);
        // The count includes the person on screen, so it shows 3 while the first of three is
        // displayed.
        tvCount.setText(getString(R.string.qhome_match_left, matches.size()));
        ivAvatar.setImageUrl(match.getAvatar(), R.mipmap.nim_avatar_default);
        tvNickname.setText(match.getNickname());
        tvAge.setText(getString(R.string.qhome_age, match.getAge()));
        // Sex 1 shows the girl icon; any other value shows the boy icon.
        ivSex.setImageResource(match.getSex() == 1 ? R.mipmap.girl : R.mipmap.boy);
    }
}
