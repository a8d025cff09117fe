package com.gartavo.qiudai.main.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.avchart.helper.ChatRoomMould;
import com.gartavo.qiudai.main.model.BlackRoomBean;
import com.gartavo.qiudai.main.model.GameBean;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.netease.nim.uikit.util.ChatRoomEnterUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Picks the game of the user's gang-up room: lists the game categories; a pick sets the user's
 * room (setData) to that game as a normal voice room and enters it. Without a room (null data) a
 * pick creates the user's gang-up room for that game and enters it.
 */
public class AllGangUpCategoryDialog extends DialogFragment {
    /** the room kind createRoom makes: a gang-up room (1 is a party room) */
    private static final int TYPE_GANG_UP = 2;
    private final List<GameBean> games = new ArrayList<>();
    private BlackRoomBean room;
    private ArrayAdapter<String> adapter;
    /** a pick's request is out: the list takes no further tap until it is answered */
    private boolean sending;

    public void setData(BlackRoomBean room) {
        this.room = room;
    }

    public void show(FragmentManager manager) {
        show(manager, "AllGangUpCategoryDialog");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = (ListView) inflater.inflate(R.layout.dialog_all_gang_up_category, container, false);
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> pick(games.get(position)));
        RequestClient.getAllCategory(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse res = STResponse.init(response);
                if (res.isSuccess()) {
                    games.addAll(res.getList(GameBean.class));
                    for (GameBean game : games) {
                        adapter.add(game.getName());
                    }
                }
            }
        });
        return list;
    }

    private void pick(GameBean game) {
        if (sending) {
            return;
        }
        sending = true;
        int gameId = Integer.parseInt(game.getCategoryId());
        if (room == null) {
            RequestClient.createRoom(TYPE_GANG_UP, gameId, new EnterCallback());
        } else {
            RequestClient.modifyRoomMode(room.getRoomId(), ChatRoomMould.NORMAL.getValue(), gameId, new EnterCallback());
        }
    }

    /**
     * Enters the room once the server has set it to the game: the user's room, or the new one it names. An answer
     * that comes after the dialog is gone does nothing.
     */
    private class EnterCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            sending = false;
        }

        @Override
        public void onResponse(String response, int id) {
            sending = false;
            if (!isAdded()) {
                return;
            }
            STResponse res = STResponse.init(response);
            if (res.isSuccess()) {
                BlackRoomBean entered = room != null ? room : res.getObject(BlackRoomBean.class);
                ChatRoomEnterUtils.getInstance().enterRoomByGame(requireContext(), entered.getRoomId());
                dismissAllowingStateLoss();
            } else {
                Toast.makeText(getContext(), res.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
