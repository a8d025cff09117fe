/*
 * Shows either the room's online members or its contribution rank in one list, chosen by the
 * position passed to setData. setData must run before the view is created, since onCreateView
 * picks the title from position and both branches of build read roomId. The online branch fills a
 * shared member list from two member queries as each one answers. The rank branch asks the server
 * for the rank and installs a TopAdapter when a successful reply arrives while the fragment is
 * still added. A tap in either list calls the listener's sendGift with an account.
 */
package com.gartavo.qiudai.avchart.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.avchart.adapter.OnLinePeopleAdapter;
import com.gartavo.qiudai.avchart.model.UserTopBean;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.impl.cache.ChatRoomMemberCache;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.netease.nim.uikit.util.StaticData;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.util.Entry;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The room's lists: at position {@link #ONLINE} its online members, otherwise its contribution rank from the server.
 * Tapping a row hands that user's account to the listener, which opens the user's card.
 */
public class LiveRankDialog extends LiveBaseDialogFragment {
    /** the position the online count opens */
    public static final int ONLINE = 4;

    /**
     * Of these callbacks, the code here calls only sendGift, passing the tapped user's account.
     */
    public interface OnRoomRankUserClickListener {
        void sendGift(String uid);

        void leavelMic(String account);

        void takeOtherLeaveMic(String account);

        void kickout(String account);

        void toGodDetail(String account);

        void muteOtherMic(boolean mute, int index);

        void takeToMic(String account);
    }

    private String roomId;
    private int position;
    private OnRoomRankUserClickListener listener;
    private RecyclerView list;

    /**
     * Only roomId and position are kept; the mics list is not stored.
     */
    public void setData(String roomId, List<Entry<String, String>> mics, int position) {
        this.roomId = roomId;
        this.position = position;
    }

    public void setOnRoomRankUserClickListener(OnRoomRankUserClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses its own layout with a RecyclerView instead of the base column, so content is never
        // set here and the base refresh leaves this panel as it is.
        View root = inflater.inflate(R.layout.dialog_live_rank, container, false);
        ((TextView) root.findViewById(R.id.live_rank_title)).setText(position == ONLINE ? R.string.live_rank_online_title : R.string.live_rank_title);
        list = root.findViewById(R.id.live_rank_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // build needs list set first, because both of its branches install an adapter on it.
        build();
        return root;
    }

    @Override
    protected void build() {
        if (position == ONLINE) {
            List<ChatRoomMember> members = new ArrayList<>();
            OnLinePeopleAdapter adapter = new OnLinePeopleAdapter(getContext(), members);
            adapter.setOnItemClickListener(account -> listener.sendGift(account));
            list.setAdapter(adapter);
            // Two queries run, one for NORMAL members and one for GUEST members, each with 0L and
            // a limit of 100. Their results are appended to the same list in whatever order the
            // replies come back.
            for (MemberQueryType type : new MemberQueryType[]{MemberQueryType.NORMAL, MemberQueryType.GUEST}) {
                ChatRoomMemberCache.getInstance().fetchRoomMembers(roomId, type, 0L, 100, (success, result, code) -> {
                    // A failed query adds nothing, and the other query's members still appear.
                    if (success) {
                        members.addAll(result);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
            return;
        }
        // The rank request carries the stored user's uid and access token together with the room
        // id.
        UserBean user = Preferences.getUser();
        RequestClient.getTop(user.getUid(), user.getAccessToken(), roomId, 1, 1, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network error is only logged, and the list stays without an adapter.
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse resp = STResponse.init(response);
                // An unsuccessful reply gives null tops, and then no adapter is set.
                List<UserTopBean> tops = resp.isSuccess() ? resp.getList(UserTopBean.class) : null;
                // isAdded keeps a reply that arrives after the panel has closed from touching the
                // list.
                if (tops != null && isAdded()) {
                    list.setAdapter(new TopAdapter(tops));
                }
            }
        });
    }

    /**
     * Binds each rank entry to a row: its place counted from one, the nickname, the amount, and a
     * click that passes the user's IM account to sendGift.
     */
    private class TopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<UserTopBean> tops;

        TopAdapter(List<UserTopBean> tops) {
            this.tops = tops;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // ViewHolder is abstract, so an empty anonymous subclass is used, and the child views
            // are looked up on each bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_rank_user, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int index) {
            UserTopBean top = tops.get(index);
            ((TextView) holder.itemView.findViewById(R.id.live_rank_index)).setText(String.valueOf(index + 1));
            ((TextView) holder.itemView.findViewById(R.id.live_rank_nick)).setText(top.getNickname());
            ((TextView) holder.itemView.findViewById(R.id.live_rank_amount)).setText(top.getAmount());
            // The account passed on is StaticData.getIMHead() followed by the uid; for uid 42 it
            // is that head with 42 appended.
            holder.itemView.setOnClickListener(v -> listener.sendGift(StaticData.getIMHead() + top.getUid()));
        }

        @Override
        public int getItemCount() {
            return tops.size();
        }
    }
}
