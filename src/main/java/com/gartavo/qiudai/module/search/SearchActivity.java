/*
 * A single MoreAdapter with two registered holders shows either recommended players or room search
 * results in one RecyclerView. onCreate wires the keyboard action to search and requests the
 * recommendations; search clears the adapter and loads the matching chatrooms. The two requests
 * share the adapter, so the order of their answers matters: a recommendation answer is dropped if
 * the list already has items.
 */
package com.gartavo.qiudai.module.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.netease.nim.uikit.common.activity.UI;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.main.activity.GodInfoActivity;
import com.gartavo.qiudai.module.bean.HomeCategoryBean;
import com.gartavo.qiudai.module.bean.SearchResultBean;
import com.gartavo.qiudai.module.search.holder.SearchHotPlayerViewHolder;
import com.gartavo.qiudai.module.search.holder.SearchResultRoomViewHolder;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.netease.nim.uikit.util.ChatRoomEnterUtils;
import com.werb.library.MoreAdapter;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Search: recommended players until a search is made, then the rooms whose name or number match.
 * A tap on a player opens the player's profile, on the player's status or a room enters that room.
 */
public class SearchActivity extends UI {
    /**
     * Shared by both responses and both click handlers; each handler casts the item at the clicked
     * position to the type its holder shows.
     */
    private final MoreAdapter adapter = new MoreAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        EditText keyword = findViewById(R.id.etSearchKeyword);
        // Any editor action, not only the search key, runs search on the trimmed text, and
        // returning true consumes the action.
        keyword.setOnEditorActionListener((v, actionId, event) -> {
            search(v.getText().toString().trim());
            return true;
        });
        RecyclerView results = findViewById(R.id.rvSearchResult);
        results.setLayoutManager(new LinearLayoutManager(this));
        // The listener gets the clicked child view. flStatus enters the player's room when a room
        // id is present and does nothing otherwise; any other view opens the profile, passing the
        // uid as godUid.
        adapter.register(SearchHotPlayerViewHolder.class, (view, position) -> {
            HomeCategoryBean player = (HomeCategoryBean) adapter.getData(position);
            if (view.getId() == R.id.flStatus) {
                if (!TextUtils.isEmpty(player.getRoomid())) {
                    ChatRoomEnterUtils.getInstance().enterRoomByGame(this, player.getRoomid());
                }
            } else {
                startActivity(new Intent(this, GodInfoActivity.class).putExtra("godUid", player.getUid()));
            }
        }, null);
        adapter.register(SearchResultRoomViewHolder.class, (view, position) -> ChatRoomEnterUtils.getInstance()
                .enterRoomByGame(this, ((SearchResultBean.ChatroomsBean) adapter.getData(position)).getRoomid()), null);
        adapter.attachTo(results);
        // Asks for the first page of ten recommended players, with the remaining filter arguments
        // left empty or zero.
        RequestClient.getNewRecommendById(1, 10, "", "", "", "", 0, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse res = STResponse.init(response);
                // The item-count check stops a late recommendation answer from overwriting search
                // results that arrived first.
                if (res.isSuccess() && adapter.getItemCount() == 0) {
                    adapter.loadData(res.getList(HomeCategoryBean.class));
                }
            }
        });
    }

    private void search(String keyword) {
        // A keyword that is empty after trimming sends nothing and keeps the current list.
        if (keyword.isEmpty()) {
            return;
        }
        RequestClient.searchRoom(keyword, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse res = STResponse.init(response);
                // The list is cleared before success is checked, so a failed search still leaves
                // it empty rather than showing the earlier rows.
                adapter.removeAllData();
                if (res.isSuccess()) {
                    adapter.loadData(res.getObject(SearchResultBean.class).getChatrooms());
                }
            }
        });
    }
}
