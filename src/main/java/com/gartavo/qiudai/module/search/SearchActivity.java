package com.gartavo.qiudai.module.search;

import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.module.bean.SearchResultBean;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.netease.nim.uikit.util.ChatRoomEnterUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/** Searches rooms by name or number; a tap on a result enters that room. */
public class SearchActivity extends AppCompatActivity {
    private final List<SearchResultBean.ChatroomsBean> rooms = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText keyword = new EditText(this);
        keyword.setHint(R.string.str_search_hint);
        keyword.setSingleLine();
        keyword.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        keyword.setOnEditorActionListener((v, actionId, event) -> {
            search(v.getText().toString().trim());
            return true;
        });
        root.addView(keyword);
        ListView results = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        results.setAdapter(adapter);
        results.setOnItemClickListener((parent, view, position, id) ->
                ChatRoomEnterUtils.getInstance().enterRoomByGame(this, rooms.get(position).getRoomid()));
        root.addView(results);
        setContentView(root);
    }

    private void search(String keyword) {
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
                rooms.clear();
                adapter.clear();
                if (res.isSuccess()) {
                    rooms.addAll(res.getObject(SearchResultBean.class).getChatrooms());
                    for (SearchResultBean.ChatroomsBean room : rooms) {
                        adapter.add(room.getName() + "  ID " + room.getRoomNo());
                    }
                }
            }
        });
    }
}
