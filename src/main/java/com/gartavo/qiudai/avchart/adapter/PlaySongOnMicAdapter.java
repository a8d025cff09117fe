/*
 * Shows a fixed grid of mic seats: 5 in board mode, 7 in game mode and 8 otherwise. buildData
 * indexes the ChannelConfig list by seat index and by account. Each position p shows seat p+1,
 * with the occupant's avatar or an empty-seat icon. A border and tag mark whether the occupant's
 * account is in the caller's selection map. The current user's seat shows a shape marker and is
 * never drawn as selected. Tapping a seat held by another user passes that account and seat number
 * to the listener. Avatars load from ChatRoomMemberCache, or from an async fetch guarded by a view
 * tag.
 */
package com.gartavo.qiudai.avchart.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.avchart.helper.ChatRoomMould;
import com.gartavo.qiudai.avchart.model.ChannelConfig;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.common.ui.roundimageview.RoundedImageView;
import com.netease.nim.uikit.impl.cache.ChatRoomMemberCache;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlaySongOnMicAdapter extends RecyclerView.Adapter<PlaySongOnMicAdapter.ViewHolder> {

    private List<ChannelConfig> mList;
    private final String mRoomId;
    private final int mRoomMode;
    /**
     * Keyed by account. Only containsKey is consulted here, and the map is the caller's own
     * reference, so the caller's changes appear on the next bind.
     */
    private HashMap<String, Integer> mSelectedMap;
    /**
     * Keyed by the seat index as a string, for example "3" for seat 3. Only configs with a
     * non-empty account are stored, so an unoccupied seat has no entry.
     */
    private final Map<String, Object> micIndexMap = new HashMap<>();
    /**
     * Keyed by account and filled in the same pass as micIndexMap.
     */
    private final Map<String, Object> micMap = new HashMap<>();
    public OnAdapterClickListener listener;

    public void setOnItemClickListener(OnAdapterClickListener listener) {
        this.listener = listener;
    }

    public PlaySongOnMicAdapter(List<ChannelConfig> list, String roomId, int roomMode, HashMap<String, Integer> selectedMap) {
        this.mList = list;
        this.mRoomId = roomId;
        this.mRoomMode = roomMode;
        this.mSelectedMap = selectedMap;
        // The maps are built here so the first layout pass already knows which seats are occupied.
        buildData(list);
    }

    @NonNull
    @Override
    public PlaySongOnMicAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null root, the layout_ attributes on the item's XML root are not applied. The
        // RecyclerView supplies default layout params instead.
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_song_on_mic_item, null);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull PlaySongOnMicAdapter.ViewHolder holder, int position) {
        boolean hasUser = false;
        boolean isSelected = false;
        String account = null;
        // Position 0 looks up key "1", because seats are numbered from 1.
        if (micIndexMap != null && micIndexMap.get(String.valueOf(position + 1)) != null) {
            ChannelConfig config = (ChannelConfig) micIndexMap.get("" + (position + 1));
            // The index check skips a config stored under a key that does not match its own index.
            if (config != null && config.getIndex() == position + 1) {
                isSelected = mSelectedMap != null && mSelectedMap.containsKey(config.getAccount());
                holder.iv_checked_border.setVisibility(isSelected ? View.VISIBLE : View.GONE);
                holder.tv_user_tag.setBackgroundResource(isSelected ? R.mipmap.icon_gift_mic_check : R.mipmap.icon_gift_mic_uncheck);
                if (config != null && !TextUtils.isEmpty(config.getAccount())) {
                    hasUser = true;
                    setAvatar(holder.iv_user_icon, config.getAccount());
                    account = config.getAccount();
                }
            }
        }
        // Clearing the tag makes any avatar fetch still in flight for this view ignore its result,
        // so an empty seat keeps the empty-seat icon.
        if (!hasUser) {
            holder.iv_user_icon.setTag(R.id.iv_user_icon, null);
            holder.iv_user_icon.setImageResource(R.mipmap.icon_sing_mic_empty);
            holder.iv_checked_border.setVisibility(View.GONE);
            holder.tv_user_tag.setBackgroundResource(R.mipmap.icon_gift_mic_tag);
        }
        holder.tv_user_tag.setText(String.valueOf(position + 1));
        boolean myself = isMe(account);
        holder.shape.setVisibility(myself ? View.VISIBLE : View.GONE);
        // These two lines override the earlier border and tag settings. The selected look shows
        // only for an occupied seat that is selected and not the current user. For example, the
        // user's own seat shows the shape marker, no border and the unchecked tag, even when that
        // seat is selected.
        holder.iv_checked_border.setVisibility(myself || !hasUser || !isSelected ? View.GONE : View.VISIBLE);
        holder.tv_user_tag.setBackgroundResource(myself || !hasUser || !isSelected ? R.mipmap.icon_gift_mic_uncheck : R.mipmap.icon_gift_mic_check);
        // The handler captures the position, so after the data changes a click reports the seat
        // now at that position. selected() ensures the map entry exists before it is cast.
        holder.iv_user_icon.setOnClickListener(view -> {
            if (listener != null && selected(position)) {
                listener.click(((ChannelConfig) micIndexMap.get(String.valueOf(position + 1))).getAccount(),position+1);
            }
        });
    }

    /**
     * Returns true only for a seat held by a non-empty account other than the current user's,
     * regardless of whether it is in the selection map.
     */
    private boolean selected(int position) {
        if (micIndexMap != null && micIndexMap.size() > 0) {
            ChannelConfig config = (ChannelConfig) micIndexMap.get(String.valueOf(position + 1));
            if (config != null) {
                return !TextUtils.isEmpty(config.getAccount()) && !isMe(config.getAccount());
            }
        }
        return false;
    }

    /**
     * Returns false when either account is empty, so an empty seat never counts as the current
     * user.
     */
    private boolean isMe(String account) {
        return !TextUtils.isEmpty(account) && !TextUtils.isEmpty(DemoCache.getAccount()) && account.equals(DemoCache.getAccount());
    }

    private void setAvatar(RoundedImageView imageView, String account) {
        // The tag is set before loading, so the async callback can check that this view still
        // shows the same account. A recycled view now bound to another seat ignores a late result.
        imageView.setTag(R.id.iv_user_icon, account);
        final ChatRoomMember chatRoomMember = ChatRoomMemberCache.getInstance().getChatRoomMember(mRoomId, account);
        if (chatRoomMember != null) {
            if (TextUtils.isEmpty(chatRoomMember.getAvatar())) {
                imageView.setImageResource(R.mipmap.nim_avatar_default_circle);
            } else {
                imageView.setImageUrl(chatRoomMember.getAvatar());
            }
        } else {
            ChatRoomMemberCache.getInstance().fetchMember(mRoomId, account, new SimpleCallback<ChatRoomMember>() {
                @Override
                public void onResult(boolean success, ChatRoomMember data, int code) {
                    // The result is used only on success and only while the view's tag still
                    // equals the fetched account.
                    if (success && account.equals(imageView.getTag(R.id.iv_user_icon))) {
                        if (TextUtils.isEmpty(data.getAvatar())) {
                            imageView.setImageResource(R.mipmap.nim_avatar_default_circle);
                        } else {
                            imageView.setImageUrl(data.getAvatar());
                        }
                    }
                }
            });
        }
    }

    public void setData(List<ChannelConfig> list) {
        this.mList = list;
        // The maps are rebuilt before notifyDataSetChanged, so every rebind sees the new seats.
        buildData(mList);
        notifyDataSetChanged();
    }

    /**
     * Clears both maps first, so seats that left since the last build disappear. If two configs
     * share an index or an account, the later one in the list replaces the earlier entry.
     */
    private void buildData(List<ChannelConfig> list) {
        micIndexMap.clear();
        micMap.clear();
        if (list != null && list.size() != 0) {
            for (ChannelConfig config : list) {
                if (config != null && !TextUtils.isEmpty(config.getAccount())) {
                    if (config != null) {
                        micIndexMap.put(config.getIndex() + "", config);
                        micMap.put(config.getAccount(), config);
                    }
                }
            }
        }
    }

    /**
     * The seat count depends only on room mode, not on list size. Missing seats show as empty, and
     * a config whose index is above the count is never shown.
     */
    @Override
    public int getItemCount() {
        if (mRoomMode == ChatRoomMould.BOARD.getValue()) {
            return 5;
        } else if (mRoomMode == ChatRoomMould.GAME.getValue()) {
            return 7;
        } else {
            return 8;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView iv_user_icon;
        ImageView iv_checked_border;
        TextView tv_user_tag;
        View shape;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_user_icon = itemView.findViewById(R.id.iv_user_icon);
            iv_checked_border = itemView.findViewById(R.id.iv_checked_border);
            tv_user_tag = itemView.findViewById(R.id.tv_user_tag);
            shape = itemView.findViewById(R.id.shape);
        }
    }

    public interface OnAdapterClickListener {
        void click(String targetAccId, int number);
    }
}
