package com.gartavo.qiudai.module.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartavo.qiudai.module.base.BaseFragment;
import com.gartavo.qiudai.module.bean.HomeCategoryBean;
import com.gartavo.qiudai.module.event.HomeCategoryRefreshEvent;
import com.gartavo.qiudai.module.event.HomeFilterEvent;
import com.gartavo.qiudai.module.event.HomeLoadingEvent;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The home page's player list (its first category tab): recommended players a page at a time.
 * HomeCategoryRefreshEvent for tab 0 reloads (type 1) or loads the next page (type 2), a
 * HomeFilterEvent for tab 0 reloads with its game; each load ends with a HomeLoadingEvent.
 */
public class HomePlayerFragment extends BaseFragment {
    private static final int PAGE_SIZE = 20;
    private final List<HomeCategoryBean> players = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private int pageIndex = 1;
    private String gameId = "";

    public static HomePlayerFragment newInstance() {
        return new HomePlayerFragment();
    }

    @Override
    public int layoutId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setPadding(32, 24, 32, 24);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(players.get(position).getNickname());
            }

            @Override
            public int getItemCount() {
                return players.size();
            }
        };
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void initView() {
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
        RequestClient.getNewRecommendById(page, PAGE_SIZE, gameId, "", "", "", 0, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                EventBus.getDefault().post(new HomeLoadingEvent(false));
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse res = STResponse.init(response);
                if (!res.isSuccess()) {
                    EventBus.getDefault().post(new HomeLoadingEvent(false));
                    return;
                }
                pageIndex = page;
                if (page == 1) {
                    players.clear();
                }
                players.addAll(res.getList(HomeCategoryBean.class));
                adapter.notifyDataSetChanged();
                EventBus.getDefault().post(new HomeLoadingEvent(!players.isEmpty()));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(HomeCategoryRefreshEvent event) {
        if (event.getPosition() == 0) {
            load(event.getType() == 2 ? pageIndex + 1 : 1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterEvent(HomeFilterEvent event) {
        if (event.getPosition() == 0) {
            gameId = event.getGameId() == null ? "" : event.getGameId();
            load(1);
        }
    }
}
