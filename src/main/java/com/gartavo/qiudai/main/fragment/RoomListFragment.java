package com.gartavo.qiudai.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.module.bean.SearchResultBean;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.mode.RoomType;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.netease.nim.uikit.util.ChatRoomEnterUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/** The voice rooms of one kind ({@link #roomType()}), by name, number and type; a tap enters the room. */
public abstract class RoomListFragment extends Fragment {
    private final List<SearchResultBean.ChatroomsBean> rooms = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    /** 1: party (fun hall) rooms, 2: gang-up rooms. */
    protected abstract int roomType();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = (ListView) inflater.inflate(R.layout.fragment_room_list, container, false);
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) ->
                ChatRoomEnterUtils.getInstance().enterRoomByGame(requireContext(), rooms.get(position).getRoomid()));
        return list;
    }

    /** asked again each time the page comes back (a room made or left meanwhile shows) */
    @Override
    public void onResume() {
        super.onResume();
        RequestClient.queryRoomList(roomType(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse res = STResponse.init(response);
                if (res.isSuccess() && getView() != null) {
                    rooms.clear();
                    adapter.clear();
                    rooms.addAll(res.getList(SearchResultBean.ChatroomsBean.class));
                    for (SearchResultBean.ChatroomsBean room : rooms) {
                        adapter.add(room.getName() + "  ID " + room.getRoomNo() + typeName(room));
                    }
                }
            }
        });
    }

    /** the room's type by the name the dictionary gives it, or nothing for a type it doesn't name */
    private static String typeName(SearchResultBean.ChatroomsBean room) {
        for (RoomType type : DemoCache.getRoomTypes()) {
            if (room.getExtInfo() != null && type.getId() == room.getExtInfo().getCtype()) {
                return "  " + type.getText();
            }
        }
        return "";
    }
}
