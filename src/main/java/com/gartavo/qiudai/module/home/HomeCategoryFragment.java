/*
 * initView reads the tab index from the arguments, sets up a MoreAdapter list and loads page 1;
 * after that, later pages and reloads come only through the event subscriber. The players list
 * holds the data: each successful response either replaces it (page 1) or appends to it, and the
 * adapter is then refilled from the whole list.
 */
package com.gartavo.qiudai.module.home;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.module.accompany.holder.AccompanyItemViewHolder;
import com.gartavo.qiudai.module.base.BaseFragment;
import com.gartavo.qiudai.module.bean.HomeCategoryBean;
import com.gartavo.qiudai.module.event.HomeCategoryRefreshEvent;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.werb.library.MoreAdapter;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * One zone tab of PlayerActivity (its index is sent as the category type): recommended players a
 * page at a time; HomeCategoryRefreshEvent for this tab reloads (type 1) or loads the next page
 * (type 2). Tapping a player opens the player's profile.
 */
public class HomeCategoryFragment extends BaseFragment {
    private static final int PAGE_SIZE = 20;
    private final List<HomeCategoryBean> players = new ArrayList<>();
    private MoreAdapter adapter;
    private int index;
    /**
     * The last page that loaded successfully. A failed or dropped request leaves it unchanged, so
     * the next type 2 event asks for the same page again.
     */
    private int pageIndex = 1;

    /** index: the tab; showBga: whether the zone's "new" badge shows (kept for the tab only). */
    public static HomeCategoryFragment newInstance(int index, boolean showBga) {
        HomeCategoryFragment fragment = new HomeCategoryFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putBoolean("showBga", showBga);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_home_player_list;
    }

    @Override
    public void initView() {
        // Read here, so the index must be in the arguments before the view is created. It serves
        // both as the request's category type and as the tab number matched against events.
        index = getArguments().getInt("index");
        RecyclerView list = getView().findViewById(R.id.rvPlayers);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MoreAdapter();
        // The position indexes players directly, which holds because the adapter is always
        // reloaded from this same list.
        adapter.register(AccompanyItemViewHolder.class, (view, position) -> HomePlayerFragment.openPlayer(getContext(), view, players.get(position)), null);
        adapter.attachTo(list);
        // The first page loads once per view creation, since lazyLoad does nothing.
        load(1);
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    private void load(int page) {
        RequestClient.getNewRecommendById(page, PAGE_SIZE, "", "", "", "", index, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse res = STResponse.init(response);
                // Stops when the fragment is gone, so the adapter of a destroyed view is not
                // touched; a failed reply changes nothing.
                if (!res.isSuccess() || isDestroyed()) {
                    return;
                }
                pageIndex = page;
                if (page == 1) {
                    players.clear();
                }
                players.addAll(res.getList(HomeCategoryBean.class));
                // Clearing the adapter and reloading it with the full list keeps adapter positions
                // equal to indexes in players.
                adapter.removeAllData();
                adapter.loadData(players);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(HomeCategoryRefreshEvent event) {
        // Every tab fragment receives the event, so the position check keeps other tabs from
        // loading. For example, with pageIndex 3 a type 2 event requests page 4.
        if (event.getPosition() == index) {
            load(event.getType() == 2 ? pageIndex + 1 : 1);
        }
    }
}
