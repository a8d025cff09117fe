/*
 * Lets the user pick a game category to apply for and forwards the choice to ApplyStep3Activity.
 * onCreate binds the views, then init reads the isAdd flag, sets the title and navigation
 * visibility, creates the grid adapter with an empty list and loads the cached user. getApplyGames
 * then requests the category list with that user's uid and token and passes a successful result to
 * the adapter. init must run first, because the request depends on the mUserBean and the adapter
 * it sets. Tapping a grid item copies the game's fields into an ApplyCategoryBean, starts the next
 * step and closes this screen.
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
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.widget.FlowViewHorizontal;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 申请接单
 */

public class ApplyStep2Activity extends UI {
    @BindView(R.id.gv_games)
    GridView mGameGridView;
    @BindView(com.valvavia.tita.daidai.R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.flowview)
    FlowViewHorizontal mFlowViewHorizontal;
    @BindView(R.id.layout_navigation)
    LinearLayout mFlowviewLayout;
    QMUITipDialog mTipDialog;
    private GameGridAdapter mGameGridAdapter;
    private UserBean mUserBean;

    private boolean isAdd;  //为true,为新增资质,隐藏进度条

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_step2);
        QMUIStatusBarHelper.translucent(this);
        ButterKnife.bind(this);

        init();
        getApplyGames();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    private void init() {

        // Defaults to false when the extra is absent, which shows the navigation layout and uses
        // the apply title.
        isAdd = getIntent().getBooleanExtra("isAdd", false);

        if (isAdd) {
            mFlowviewLayout.setVisibility(View.GONE);
        } else {
            mFlowviewLayout.setVisibility(View.VISIBLE);
        }


        initTopBarHeight();
        mTopBar.setTitle(getString(isAdd ? R.string.msg_code_new_zizhi : R.string.msg_code_apply_union));
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplyStep2Activity.this.finish();
            }
        });
        // Runs in both modes, whatever visibility was chosen above.
        mFlowViewHorizontal.setProgress(2);
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(DemoCache.getContext().getString(R.string.msg_code_loading))
                .create();
        // May be null when no user is cached; getApplyGames then sends no request and the grid
        // stays empty.
        mUserBean = Preferences.getUser();

        // Starts empty so the grid can show before the network reply, which supplies the data
        // later.
        mGameGridAdapter = new GameGridAdapter(this, new ArrayList<>());
        mGameGridView.setAdapter(mGameGridAdapter);
        mGameGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the item from the adapter attached to the clicked grid, so the position
                // indexes the adapter's current data.
                GameBean bean = (GameBean) parent.getAdapter().getItem(position);
                if (bean == null) return;
                ApplyCategoryBean applyCategoryBean = new ApplyCategoryBean();
                applyCategoryBean.setLevel(bean.getLevel());
                applyCategoryBean.setPrices(bean.getPrices());
                applyCategoryBean.setPic(bean.getPic());
                // String concatenation stores getType's value in its text form, e.g. 5 becomes
                // "5".
                applyCategoryBean.setGameType("" + bean.getType());
                applyCategoryBean.setExplain(bean.getExplain());

                // isAdd is forwarded so the next step keeps the same mode; categoryId travels as
                // its own extra, not inside the bean.
                startActivity(new Intent(ApplyStep2Activity.this, ApplyStep3Activity.class).
                        putExtra("ApplyCategoryBean", applyCategoryBean).
                        putExtra("categoryId", bean.getCategoryId()).
                        putExtra("isAdd", isAdd));
                // Finishing removes this picker from the back stack, so going back from step 3
                // does not return here.
                finish();
            }
        });
    }

    private void getApplyGames() {
        // With no cached user, no request is made and the user gets no message.
        if (mUserBean == null) return;
        RequestClient.getApplyCategory(mUserBean.getUid(), mUserBean.getAccessToken(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure only shows a toast; the grid keeps what it already had.
                showToast(DemoCache.getContext().getString(R.string.msg_code_network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse stResponse = STResponse.init(response);
                // Any code other than 200 is ignored without feedback.
                if (stResponse.getCode() == 200) {
                    List<GameBean> list = stResponse.getList(GameBean.class);
                    // A missing list leaves the adapter unchanged.
                    if (list == null) return;
                    mGameGridAdapter.setData(list);
                }
            }
        });
    }
}
