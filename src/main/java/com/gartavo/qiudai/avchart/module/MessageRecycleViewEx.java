/*
 * Shows chat-room messages in a vertical list capped at 500 entries. inComingMessage appends to
 * the items list, drops the oldest past the cap, notifies the inline adapter and scrolls to the
 * end. The adapter binds each row through TextHolder, which prefixes the sender name and builds
 * the text with textOf. setData stores room values that getRoomPType reads back, and reset empties
 * the list.
 */
package com.gartavo.qiudai.avchart.module;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.avchart.viewholder2.ChatRoomBaseHolder;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.impl.cache.ChatRoomMemberCache;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The voice room's message list: every incoming or sent chat-room message is appended as a row
 * ("nickname: text") and the list follows the newest one.
 */
public class MessageRecycleViewEx extends RecyclerView {
    /**
     * Cap on kept messages: the 501st arrival removes index 0, so the list stays at 500.
     */
    private static final int MAX = 500;
    /**
     * Backing list that the adapter reads directly, so every change to it must be followed by a
     * matching notify call.
     */
    private final List<IMMessage> items = new ArrayList<>();
    private int roomPType;
    private int showUserTechnicalCard;

    public MessageRecycleViewEx(Context context) {
        this(context, null);
    }

    public MessageRecycleViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default vertical layout: rows stack top to bottom, oldest first.
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new Adapter<ChatRoomBaseHolder>() {
            @NonNull
            @Override
            public ChatRoomBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Each row is a white TextView built in code with 6 px padding above and below;
                // every view type gets the same holder.
                TextView text = new TextView(parent.getContext());
                text.setTextColor(Color.WHITE);
                text.setPadding(0, 6, 0, 6);
                return new TextHolder(text);
            }

            @Override
            public void onBindViewHolder(@NonNull ChatRoomBaseHolder holder, int position) {
                holder.bindView(items.get(position));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
    }

    /** The room's type and whether member cards show technical info (kept for the rows). */
    public void setData(int roomPType, int showUserTechnicalCard) {
        this.roomPType = roomPType;
        this.showUserTechnicalCard = showUserTechnicalCard;
    }

    public int getRoomPType() {
        return roomPType;
    }

    /**
     * Returns the live list, not a copy, so a caller that changes it must notify the adapter
     * itself.
     */
    public List<IMMessage> getItems() {
        return items;
    }

    public void inComingMessage(IMMessage message) {
        // A null message is ignored, with no insert or scroll.
        if (message == null) {
            return;
        }
        items.add(message);
        // Example: with 500 held, adding makes 501, so index 0 is removed and notified, then the
        // new message is inserted at 499.
        if (items.size() > MAX) {
            items.remove(0);
            getAdapter().notifyItemRemoved(0);
        }
        // The insert is notified after any removal, so position size - 1 names the new last item.
        getAdapter().notifyItemInserted(items.size() - 1);
        // Keeps the newest message in view.
        scrollToPosition(items.size() - 1);
    }

    public void reset() {
        items.clear();
        // Every row is redrawn after clearing.
        getAdapter().notifyDataSetChanged();
    }

    /** Text of a row: the message text, the room opened ("1-1"), a gift's receivers, name and count ("2-1"), else the "content"/"msg" of its extension. */
    public static String textOf(IMMessage message) {
        // Plain content wins; the extension is read only when content is null or empty.
        if (!TextUtils.isEmpty(message.getContent())) {
            return message.getContent();
        }
        Map<String, Object> ext = message.getRemoteExtension();
        // Action "1-1" maps to a fixed localized string; the extension's other keys are ignored
        // for it.
        if (ext != null && "1-1".equals(ext.get("action"))) {
            return DemoCache.getContext().getString(R.string.live_room_opened);
        }
        // The gift case needs "to" to be a List; otherwise the message falls through to content or
        // msg.
        if (ext != null && "2-1".equals(ext.get("action")) && ext.get("to") instanceof List) {
            List<String> to = new ArrayList<>();
            for (Object account : (List<?>) ext.get("to")) {
                // Each receiver account is looked up in this session's member cache; a missing
                // member or an empty nick falls back to the account text.
                ChatRoomMember member = ChatRoomMemberCache.getInstance().getChatRoomMember(message.getSessionId(), String.valueOf(account));
                to.add(member == null || TextUtils.isEmpty(member.getNick()) ? String.valueOf(account) : member.getNick());
            }
            // Receivers are joined with "、": accounts a and b, with a's nick "Ann", give "Ann、b".
            // giftName and gift_num go into the format string as they are.
            return DemoCache.getContext().getString(R.string.live_gift_message, TextUtils.join("、", to), ext.get("giftName"), ext.get("gift_num"));
        }
        if (ext != null) {
            // content wins whenever its key exists, even with a null value, in which case the
            // method returns the empty string.
            Object text = ext.containsKey("content") ? ext.get("content") : ext.get("msg");
            if (text != null) {
                return text.toString();
            }
        }
        // No text, known action or usable extension yields an empty string.
        return "";
    }

    private static class TextHolder extends ChatRoomBaseHolder {
        TextHolder(TextView itemView) {
            super(itemView);
        }

        @Override
        public void bindView(IMMessage message) {
            // parseMsg from ChatRoomBaseHolder runs first because nickname is read right after it.
            parseMsg(message);
            // Falls back to the sender account; if both are empty the row shows only the text,
            // with no "name: " prefix.
            String name = TextUtils.isEmpty(nickname) ? message.getFromAccount() : nickname;
            ((TextView) itemView).setText(TextUtils.isEmpty(name) ? textOf(message) : name + ": " + textOf(message));
        }
    }
}
