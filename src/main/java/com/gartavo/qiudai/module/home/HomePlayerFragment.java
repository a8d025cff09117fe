/*
 * Works like HomeCategoryFragment but serves tab 0 and adds a game filter. load sends
 * getNewRecommendById with the current gameId and category type 0, replaces or extends players,
 * refills the adapter and reports the outcome through HomeLoadingEvent. openPlayer is shared with
 * HomeCategoryFragment, so both lists route taps the same way. gameId persists across loads, so
 * later pages and reloads keep the last filter.
 */
package com.gartavo.qiudai.module.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.main.activity.GodInfoActivity;
import com.gartavo.qiudai.module.accompany.holder.AccompanyItemViewHolder;
import com.gartavo.qiudai.module.base.BaseFragment;
import com.gartavo.qiudai.module.bean.HomeCategoryBean;
import com.gartavo.qiudai.module.event.HomeCategoryRefreshEvent;
import com.gartavo.qiudai.module.event.HomeFilterEvent;
import com.gartavo.qiudai.module.event.HomeLoadingEvent;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.netease.nim.uikit.util.ChatRoomEnterUtils;
import com.werb.library.MoreAdapter;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The home page's player list (its first category tab): recommended players a page at a time,
 * each opening the player's page.
 * HomeCategoryRefreshEvent for tab 0 reloads (type 1) or loads the next page (type 2), a
 * HomeFilterEvent for tab 0 reloads with its game; each load ends with a HomeLoadingEvent.
 */
public class HomePlayerFragment extends BaseFragment {
    private static final int PAGE_SIZE = 20;
    private final List<HomeCategoryBean> players = new ArrayList<>();
    private MoreAdapter adapter;
    /**
     * The last page that loaded successfully; a type 2 event asks for pageIndex + 1, which is 2
     * after the first load.
     */
    private int pageIndex = 1;
    /**
     * Starts empty, is replaced only by filter events, and is sent with every load.
     */
    private String gameId = "";

    public static HomePlayerFragment newInstance() {
        return new HomePlayerFragment();
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_home_player_list;
    }

    @Override
    public void initView() {
        RecyclerView list = getView().findViewById(R.id.rvPlayers);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MoreAdapter();
        // players and the adapter hold the same rows in the same order, so the click position
        // indexes players.
        adapter.register(AccompanyItemViewHolder.class, (view, position) -> openPlayer(getContext(), view, players.get(position)), null);
        adapter.attachTo(list);
        load(1);
    }

    /** A player row opens the player's page; its room badge enters the room the player is in. */
    static void openPlayer(Context context, View view, HomeCategoryBean player) {
        // The room badge view enters a room, and any other clicked view opens the player's page.
        if (view.getId() == R.id.rlStatus) {
            ChatRoomEnterUtils.getInstance().enterRoomByGame(context, player.getRoomid());
        } else {
            // isEightEnter is always false from these lists.
            context.startActivity(new Intent(context, GodInfoActivity.class).putExtra("godUid", player.getUid()).putExtra("isEightEnter", false));
        }
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    private void load(int page) {
        RequestClient.getNewRecommendById(page, PAGE_SIZE, gameId, "", "", "", 0, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Network errors also post an event, so listeners hear about every attempt, failed
                // ones included.
                EventBus.getDefault().post(new HomeLoadingEvent(false));
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse res = STResponse.init(response);
                if (!res.isSuccess()) {
                    EventBus.getDefault().post(new HomeLoadingEvent(false));
                    return;
                }
                // Recorded only after success, so a failed next-page request is retried with the
                // same page number.
                pageIndex = page;
                // Page 1 replaces the list, so a filter change or refresh never mixes old and new
                // rows.
                if (page == 1) {
                    players.clear();
                }
                players.addAll(res.getList(HomeCategoryBean.class));
                adapter.removeAllData();
                adapter.loadData(players);
                // Reports false when the list is empty, which can happen only when page 1 returns
                // no rows, since later pages append.
                EventBus.getDefault().post(new HomeLoadingEvent(!players.isEmpty()));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(HomeCategoryRefreshEvent event) {
        if (event.getPosition() == 0) {
            // Type 2 loads the next page; any other type reloads from page 1.
            load(event.getType() == 2 ? pageIndex + 1 : 1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterEvent(HomeFilterEvent event) {
        if (event.getPosition() == 0) {
            // A null game becomes empty so the request always gets a string, and the new filter
            // starts again at page 1.
            gameId = event.getGameId() == null ? "" : event.getGameId();
            load(1);
        }
    }
}
