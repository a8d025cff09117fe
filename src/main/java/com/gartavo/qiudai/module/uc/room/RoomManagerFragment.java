/*
 * Lists chat rooms the user can manage, in one of two modes set by the "type" argument. Mode 0
 * loads a list through getRooms; any other value loads a single room through getMyRoom. The mode
 * also picks the row view holder and which edit screen opens. Data loads on lazyLoad, on
 * pull-to-refresh and on a RefreshUpdateRoomEvent whose type matches the mode. Row clicks copy a
 * share link, open the record or edit screen, or enter the room.
 */
package com.gartavo.qiudai.module.uc.room;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gartavo.qiudai.avchart.model.RefreshUpdateRoomEvent;
import com.gartavo.qiudai.module.base.BaseFragment;
import com.gartavo.qiudai.module.bean.RoomListBean;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.netease.nim.uikit.util.ChatRoomEnterUtils;
import com.netease.nim.uikit.util.StaticData;
import com.netease.nim.uikit.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvavia.analytics.android.sdk.ValvaviaDataAPI;
import com.valvavia.tita.daidai.R;
import com.werb.library.MoreAdapter;
import com.werb.library.action.MoreClickListener;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomManagerFragment extends BaseFragment {

    @BindView(com.gartavo.qiudai.R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(com.gartavo.qiudai.R.id.rvRoom)
    RecyclerView rvRoom;

    @BindView(R.id.emptyView)
    EmptyView mEmptyView;

    private MoreAdapter chatRoomAdapter;

    // 0: managed rooms, 1: own room
    private int mType = 0;

    @Override
    public int layoutId() {
        return com.gartavo.qiudai.R.layout.fragment_room_manager;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean userButterKnife() {
        return true;
    }

    @Override
    public void initView() {
        // With no arguments bundle, mType stays 0. With a bundle that lacks the key, getInt also
        // returns 0.
        if (getArguments() != null)
            mType = getArguments().getInt("type");

        mRefreshLayout.setOnRefreshListener((refreshLayout) -> {
            if (mType == 0) {
                getRooms();
            } else {
                getMyRoom();
            }
            // Closes the pull indicator after 500 ms without waiting for the request to finish.
            mRefreshLayout.finishRefresh(500);
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvRoom.setLayoutManager(layoutManager);
        chatRoomAdapter = new MoreAdapter();
        // Each mode renders rows with its own holder class; both share itemClick.
        if (mType == 0) {
            chatRoomAdapter.register(RoomManagerViewHolder.class, itemClick, null);
        } else {
            chatRoomAdapter.register(BlackRoomManagerViewHolder.class, itemClick, null);
        }

        chatRoomAdapter.attachTo(rvRoom);

        // The empty view stays visible until a load with data calls hide().
        mEmptyView.show(true);
    }

    @Override
    public void lazyLoad() {
        if (mType == 0) {
            getRooms();
        } else {
            getMyRoom();
        }
    }

    /**
     * Stores the mode in arguments so initView can read it back as "type".
     */
    public static RoomManagerFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        RoomManagerFragment fragment = new RoomManagerFragment();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Picks the action by the id of the clicked child view. Any id other than share, record and
     * edit enters the room.
     */
    private MoreClickListener itemClick = new MoreClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            if (view.getId() == R.id.ivShare) {
                RoomListBean.ContentBean contentBean = (RoomListBean.ContentBean) chatRoomAdapter.getData(position);

                // For roomid 123 this is H5_HEAD + "/room/index.html?roomid=123&channelId=" +
                // APP_CHANNEL_ID.
                String url = StaticData.H5_HEAD + "/room/index.html?roomid=" + contentBean.getRoomid() + "&channelId=" + StaticData.APP_CHANNEL_ID;

                ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", url);
                cmb.setPrimaryClip(clip);

                showToast(getString(com.gartavo.qiudai.R.string.msg_res_room_share));
            } else if (view.getId() == R.id.btnRecord) {
                Intent intent = new Intent(getContext(), RoomManagerRecordActivity.class);
                RoomListBean.ContentBean contentBean = (RoomListBean.ContentBean) chatRoomAdapter.getData(position);
                intent.putExtra("roomId", contentBean.getRoomid());
                intent.putExtra("roomName", contentBean.getName());
                startActivity(intent);
            } else if (view.getId() == R.id.btnEdit) {
                Intent intent;

                // Type 0 opens RoomManagerEditActivity; any other type opens
                // BlackRoomManagerEditActivity.
                if (mType == 0) {
                    intent = new Intent(getContext(), RoomManagerEditActivity.class);
                } else {
                    intent = new Intent(getContext(), BlackRoomManagerEditActivity.class);
                }

                RoomListBean.ContentBean contentBean = (RoomListBean.ContentBean) chatRoomAdapter.getData(position);
                intent.putExtra("roomId", contentBean.getRoomid());
                intent.putExtra("roomName", contentBean.getName());
                // Without roomNo, RoomManagerEditActivity shows the room id instead.
                if (contentBean.getRoomNo() != null) {
                    intent.putExtra("roomNo", contentBean.getRoomNo());
                }
                // Without ext info, no ctype or ptype extras are sent, so the editor defaults both
                // to 1 and shows no icon.
                if (contentBean.getExtInfo() != null) {
                    intent.putExtra("ctype", contentBean.getExtInfo().getCtype());
                    intent.putExtra("ptype", contentBean.getExtInfo().getPtype());
                    intent.putExtra("icon", contentBean.getExtInfo().getIcon());

                    if (contentBean.getExtInfo().getBackground() != null) {
                        intent.putExtra("roomBgName", contentBean.getExtInfo().getBackground().getB_name());
                    }
                }
                // A successful RoomManagerEditActivity save also posts RefreshUpdateRoomEvent(0),
                // which reloads a type-0 list through onRefreshEvent.
                startActivityForResult(intent, 1);
            } else {
                RoomListBean.ContentBean contentBean = (RoomListBean.ContentBean) chatRoomAdapter.getData(position);

                // Rows without a room id ignore the tap. Otherwise the room is entered and an
                // analytics event records the room id.
                if (!TextUtils.isEmpty(contentBean.getRoomid())) {
                    ChatRoomEnterUtils.getInstance().enterRoomByGame(getContext(), contentBean.getRoomid());
                    ValvaviaDataAPI.sharedInstance().onEvent(RoomManagerFragment.this.getActivity(), view, "房间管理", "open", "进入语聊房间", contentBean.getRoomid()+"");
                }
            }
        }
    };

    /**
     * On success with a non-empty content list, the rows are replaced. A null or empty list shows
     * the no-room message. A server failure only shows a toast and leaves the current rows. A
     * network error writes the error into the empty view.
     */
    private void getRooms() {
        RequestClient.getRooms(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mEmptyView.show(DemoCache.getContext().getString(com.gartavo.qiudai.R.string.msg_code_network_error), null);
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse st = STResponse.init(response);
                if (st.isSuccess()) {
                    RoomListBean roomListBean = st.getObject(RoomListBean.class);
                    if (roomListBean != null && roomListBean.getContent() != null && roomListBean.getContent().size() > 0) {
                        mEmptyView.hide();
                        // Clearing first makes a refresh replace the rows instead of appending
                        // duplicates.
                        chatRoomAdapter.removeAllData();
                        chatRoomAdapter.loadData(roomListBean.getContent());
                    } else {
                        mEmptyView.show(getString(com.gartavo.qiudai.R.string.msg_code_no_room), null);
                    }
                } else {
                    showToast(st.getMessage());
                }
            }
        });
    }

    /**
     * The data here is a single ContentBean, loaded as the only row. Code 408 is shown as "no
     * room" rather than as an error toast.
     */
    private void getMyRoom() {
        RequestClient.getMyRoom(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                mEmptyView.show(DemoCache.getContext().getString(com.gartavo.qiudai.R.string.msg_code_network_error), null);
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse st = STResponse.init(response);
                if (st.isSuccess()) {
                    RoomListBean.ContentBean roomListBean = st.getObject(RoomListBean.ContentBean.class);
                    if (roomListBean != null) {
                        mEmptyView.hide();
                        chatRoomAdapter.removeAllData();
                        chatRoomAdapter.loadData(roomListBean);
                    } else {
                        mEmptyView.show(getString(com.gartavo.qiudai.R.string.msg_code_no_room), null);
                    }
                } else if (st.getCode() == 408) {
                    mEmptyView.show(getString(com.gartavo.qiudai.R.string.msg_code_no_room), null);
                } else {
                    showToast(st.getMessage());
                }
            }
        });
    }

    /**
     * Type 1 reloads only own-room fragments and type 0 only list fragments; any other type is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshUpdateRoomEvent event) {
        if (event.getType() == 1L && mType == 1) {
            getMyRoom();
        } else if (event.getType() == 0L && mType == 0) {
            getRooms();
        }
    }
}
