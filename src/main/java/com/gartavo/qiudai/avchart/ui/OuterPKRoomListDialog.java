/*
 * Adds a list to the panel column and fills it with the rooms this room can invite, fetched from
 * the server. The adapter starts without data and receives the rooms only when the reply succeeds;
 * an error is only logged. The adapter's item click dismisses the panel, so the list closes after
 * a pick.
 */
package com.gartavo.qiudai.avchart.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartavo.qiudai.avchart.adapter.OuterPKRoomAdapter;
import com.gartavo.qiudai.avchart.model.OuterPkRoomBean;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/** The rooms this room can invite to an outer PK; an invitation sent closes the list. */
public class OuterPKRoomListDialog extends LiveBaseDialogFragment {
    private String roomId;

    public void setData(String roomId) {
        this.roomId = roomId;
    }

    @Override
    protected void build() {
        // requireContext and requireActivity throw when the fragment is not attached; build runs
        // from onCreateView, where it is attached.
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        OuterPKRoomAdapter adapter = new OuterPKRoomAdapter(requireActivity(), null, roomId);
        adapter.setOnItemClickListener(this::dismiss);
        list.setAdapter(adapter);
        content.addView(list);
        // A refresh builds a new list and sends a new request, and a reply to the older request
        // then updates an adapter that is no longer shown.
        RequestClient.getOuterPkRooms(roomId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse st = STResponse.init(response);
                if (st.isSuccess()) {
                    adapter.setData(st.getList(OuterPkRoomBean.class));
                }
            }
        });
    }
}
