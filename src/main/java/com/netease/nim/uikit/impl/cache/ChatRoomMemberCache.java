/*
 * Holds chat-room members in memory in one shared instance, as a map from room id to a map from
 * account to member. Members enter the cache only through the IM service fetches, whose results
 * pass through store() before the caller's callback runs. Once registerObservers(true) has been
 * called, room notification messages keep the cache current: exit and kick notices remove the
 * named accounts, and every other notification refetches them. The maps are unsynchronized
 * HashMaps.
 */
package com.netease.nim.uikit.impl.cache;

import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Chat-room members by room and account, filled from the IM service and kept current by room notifications. */
public class ChatRoomMemberCache {
    private static final ChatRoomMemberCache INSTANCE = new ChatRoomMemberCache();
    /**
     * The outer key is the room id and the inner key the member account; room() creates a room's
     * map on first write.
     */
    private final Map<String, Map<String, ChatRoomMember>> cache = new HashMap<>();

    /**
     * Runs for each batch of received chat-room messages while registered; messages whose
     * attachment is not a room notification are skipped.
     */
    private final Observer<List<ChatRoomMessage>> notificationObserver = messages -> {
        for (ChatRoomMessage message : messages) {
            if (!(message.getAttachment() instanceof ChatRoomNotificationAttachment)) {
                continue;
            }
            ChatRoomNotificationAttachment attachment = (ChatRoomNotificationAttachment) message.getAttachment();
            String roomId = message.getSessionId();
            // Members who left or were kicked are dropped. room() creates an empty map if the room
            // had none, so a removal can leave an empty room entry behind.
            if (attachment.getType() == NotificationType.ChatRoomMemberExit || attachment.getType() == NotificationType.ChatRoomMemberKicked) {
                for (String account : attachment.getTargets()) {
                    room(roomId).remove(account);
                }
            } else {
                // Any other notification type refetches the target accounts so the cache holds
                // their latest data; no callback is passed, so nobody is told of the result.
                fetchByIds(roomId, attachment.getTargets(), null);
            }
        }
    };

    public static ChatRoomMemberCache getInstance() {
        return INSTANCE;
    }

    private Map<String, ChatRoomMember> room(String roomId) {
        // Returns the room's map, creating and storing an empty one when absent, so callers can
        // put or remove without a null check.
        return cache.computeIfAbsent(roomId, k -> new HashMap<>());
    }

    public ChatRoomMember getChatRoomMember(String roomId, String account) {
        // Reads without creating anything, so asking about an unknown room returns null and leaves
        // the cache unchanged.
        Map<String, ChatRoomMember> members = cache.get(roomId);
        return members == null ? null : members.get(account);
    }

    public void clearRoomCache(String roomId) {
        cache.remove(roomId);
    }

    /** Fetches one member from the IM service into the cache. */
    public void fetchMember(String roomId, String account, SimpleCallback<ChatRoomMember> callback) {
        // Reuses the batch fetch with a one-element list. A successful but empty answer is
        // reported as failure with a null member and code 200; a failed fetch passes on the SDK
        // code, or -1 for an exception.
        fetchByIds(roomId, Collections.singletonList(account), (success, members, code) -> {
            ChatRoomMember member = success && !members.isEmpty() ? members.get(0) : null;
            callback.onResult(member != null, member, code);
        });
    }

    /**
     * The callback may be null, as the notification observer passes it; store() checks for that.
     */
    private void fetchByIds(String roomId, List<String> accounts, SimpleCallback<List<ChatRoomMember>> callback) {
        NIMClient.getService(ChatRoomService.class).fetchRoomMembersByIds(roomId, accounts).setCallback(store(roomId, callback));
    }

    /** Fetches a page of online members (NORMAL) or guests (GUEST) into the cache. */
    public void fetchRoomMembers(String roomId, MemberQueryType type, long time, int limit, SimpleCallback<List<ChatRoomMember>> callback) {
        NIMClient.getService(ChatRoomService.class).fetchRoomMembers(roomId, type, time, limit).setCallback(store(roomId, callback));
    }

    /**
     * Builds the SDK callback shared by both fetches. On success each returned member is put under
     * its account, replacing any older entry, before the caller hears of it with code 200. On
     * failure the cache is left as it was.
     */
    private RequestCallback<List<ChatRoomMember>> store(String roomId, SimpleCallback<List<ChatRoomMember>> callback) {
        return new RequestCallback<List<ChatRoomMember>>() {
            @Override
            public void onSuccess(List<ChatRoomMember> members) {
                for (ChatRoomMember m : members) {
                    room(roomId).put(m.getAccount(), m);
                }
                if (callback != null) {
                    callback.onResult(true, members, 200);
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.onResult(false, null, code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                // An exception is reported to the caller as a failure with code -1.
                onFailed(-1);
            }
        };
    }

    public void registerObservers(boolean register) {
        // Call with true to start the notification updates and with false to stop them; the same
        // observer object is used both times.
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(notificationObserver, register);
    }
}
