/*
 * Lists every category in two four-column grids, games and entertainment, parsed from a JSON
 * string passed as the Intent extra "allCategory". initData splits the parsed GameBean list by
 * type and loads each part into its own adapter. It uses the adapters that initView creates, so
 * initView has to run first. Tapping any item posts a MainTabEvent carrying that category id on
 * the default EventBus and then closes the screen.
 */
package com.gartavo.qiudai.module.home;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.main.model.GameBean;
import com.gartavo.qiudai.module.base.BaseActivity;
import com.gartavo.qiudai.module.event.MainTabEvent;
import com.gartavo.qiudai.module.home.holder.CategoryItemViewHolder;
import com.netease.nim.uikit.net.STResponse;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.werb.library.MoreAdapter;
import com.werb.library.action.MoreClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeAllCategoryActivity extends BaseActivity {
    @BindView(com.valvavia.tita.daidai.R.id.rvGame)
    RecyclerView rvGame;
    @BindView(R.id.rvEntertain)
    RecyclerView rvEntertain;

    private MoreAdapter mGameAdapter, mEntertainAdapter;

    /**
     * Looks up the tapped item by position in its own adapter. The cast assumes that adapter holds
     * only GameBean items.
     */
    private MoreClickListener itemGameClick = new MoreClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            GameBean gameBean = (GameBean) mGameAdapter.getData(position);
            // The event is posted before finish, so subscribers receive it even though this screen
            // is closing.
            EventBus.getDefault().post(new MainTabEvent(1, gameBean.getCategoryId()));
            HomeAllCategoryActivity.this.finish();
        }
    };
    private MoreClickListener itemEntertainClick = new MoreClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            GameBean gameBean = (GameBean) mEntertainAdapter.getData(position);
            EventBus.getDefault().post(new MainTabEvent(1, gameBean.getCategoryId()));
            HomeAllCategoryActivity.this.finish();
        }
    };

    @Override
    public void initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        //RecyclerView setting
        rvGame.setLayoutManager(layoutManager);
        mGameAdapter = new MoreAdapter();
        // Both grids share CategoryItemViewHolder and differ only in which listener, and therefore
        // which adapter, a click reads from.
        mGameAdapter.register(CategoryItemViewHolder.class, itemGameClick, null);
        mGameAdapter.attachTo(rvGame);

        // A second layout manager is needed because RecyclerView rejects a layout manager already
        // attached to another view.
        GridLayoutManager layoutManager2 = new GridLayoutManager(this, 4);
        //RecyclerView setting
        rvEntertain.setLayoutManager(layoutManager2);
        mEntertainAdapter = new MoreAdapter();
        mEntertainAdapter.register(CategoryItemViewHolder.class, itemEntertainClick, null);
        mEntertainAdapter.attachTo(rvEntertain);
    }

    @Override
    public void initData() {
        // A missing or empty extra leaves both grids empty.
        if (!getIntent().hasExtra("allCategory"))
            return;
        String allCategory = getIntent().getStringExtra("allCategory");
        if (TextUtils.isEmpty(allCategory))
            return;
        STResponse stResponse = STResponse.init(allCategory);
        // A reply that is not a success is ignored, with nothing shown to the user.
        if (stResponse.isSuccess()) {
            List<GameBean> list = stResponse.getList(GameBean.class);
            if (null == list) return;

            List<GameBean> gameList = new ArrayList<>();
            List<GameBean> entertainList = new ArrayList<>();
            for (GameBean bean : list) {
                // Only type 1 counts as a game; any other value goes to entertainment. Types 1, 2,
                // 1, 3 give two games and two entertainment items.
                if (bean.getType() == 1) {
                    gameList.add(bean);
                } else {
                    entertainList.add(bean);
                }
            }
            mGameAdapter.loadData(gameList);
            mEntertainAdapter.loadData(entertainList);
        }
    }

    @Override
    public boolean userButterKnife() {
        return true;
    }

    @Override
    public int layoutId() {
        return R.layout.activity_module_home_category_all;
    }

    /**
     * Closes without posting an event, so the main tab is left unchanged.
     */
    public void close(View view) {
        finish();
    }
}
