/*
 * Fifth step of the application flow: it lists in a grid the categories the user can apply for,
 * and a tap opens step six for that category. onCreate binds the views and sets this step's
 * navigation index. init then gives the grid an empty adapter, and getApplyGames fetches the list
 * and replaces the adapter's data. A tap copies the GameBean's level, prices, picture, type and
 * explanation into an ApplyCategoryBean. That bean goes to step six with the category id and the
 * reviewing detail received from step four.
 */
package com.gartavo.qiudai.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.main.adapter.GameGridAdapter;
import com.gartavo.qiudai.main.model.ApplyCategoryBean;
import com.gartavo.qiudai.main.model.GameBean;
import com.gartavo.qiudai.main.model.UserInfoV2Detail;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.common.ui.widget.FlowViewHorizontal;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ApplyGodV2Step5Activity extends ApplyGodV2BaseActivity {
    @BindView(com.valvavia.tita.daidai.R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.gv_games)
    GridView mGameGridView;
    @BindView(R.id.layout_navigation)
    LinearLayout mNavigation;
    @BindView(R.id.flowview)
    FlowViewHorizontal mFlowview;

    /**
     * Logged-in user; when it is null, getApplyGames returns without a request and the grid stays
     * empty.
     */
    private UserBean mUserBean;
    private GameGridAdapter mGameGridAdapter;
    /**
     * The "data" extra from step four, possibly null, passed on to step six unchanged.
     */
    private UserInfoV2Detail mReviewingDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_step2);
        QMUIStatusBarHelper.translucent(this);
        ButterKnife.bind(this);
        // 4 is this step's index, after the 3 that step four passes.
        super.setNavigation(4, mNavigation, mFlowview);
        init();
        // init must run first, because the response callback writes into mGameGridAdapter, which
        // init creates.
        getApplyGames();
    }

    private void init() {
        initTopBarHeight();
        mTopBar.setTitle(getString(R.string.msg_code_apply_zizhi));
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mUserBean = Preferences.getUser();
        mReviewingDetail = (UserInfoV2Detail) getIntent().getSerializableExtra("data");
        // Starts with an empty list so the grid already has an adapter when the response arrives.
        mGameGridAdapter = new GameGridAdapter(this, new ArrayList<>());
        mGameGridView.setAdapter(mGameGridAdapter);
        mGameGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the item back from the adapter at the tapped position; a null item makes
                // the tap do nothing.
                GameBean gameBean = (GameBean) parent.getAdapter().getItem(position);
                if (null == gameBean) {
                    return;
                }

                ApplyCategoryBean applyCategoryBean = new ApplyCategoryBean();
                applyCategoryBean.setLevel(gameBean.getLevel());
                applyCategoryBean.setPrices(gameBean.getPrices());
                applyCategoryBean.setPic(gameBean.getPic());
                // The numeric type is stored as a string, so type 5 becomes "5".
                applyCategoryBean.setGameType("" + gameBean.getType());
                applyCategoryBean.setExplain(gameBean.getExplain());
                startActivity(new Intent(ApplyGodV2Step5Activity.this, ApplyGodV2Step6Activity.class)
                        .putExtra("ApplyCategoryBean", applyCategoryBean)
                        .putExtra("categoryId", gameBean.getCategoryId())
                        .putExtra("data", mReviewingDetail));

            }
        });
    }

    private void getApplyGames() {
        if (mUserBean == null) {
            return;
        }
        RequestClient.getApplyCategory(mUserBean.getUid(),
                mUserBean.getAccessToken(), new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast(DemoCache.getContext().getString(R.string.msg_code_network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        STResponse stResponse = STResponse.init(response);
                        // A non-200 code or a null list leaves the grid unchanged and shows no
                        // message; only a network error shows a toast.
                        if (stResponse.getCode() == 200) {
                            List<GameBean> data = stResponse.getList(GameBean.class);
                            if (null == data) {
                                return;
                            }
                            mGameGridAdapter.setData(data);
                        }

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
