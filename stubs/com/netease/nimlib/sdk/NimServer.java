// Stand-in for NetEase NIM SDK: the in-process "server" behind NIMClient's services. It keeps the logged-in
// account, the chat rooms (info, online members, queue, history), black lists and unread counts, and hands
// messages and events to the registered observers on the main thread. Public so the app's stand-in server
// and tests can reach the state and act as other accounts.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomPartClearAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomQueueChangeAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.msg.constant.ChatRoomQueueChangeType;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.util.Entry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class NimServer {
    public static final int OK = 200, FORBIDDEN = 403, NOT_FOUND = 404, ERROR = 1000, MUTED = 13004;

    /** A chat room: its info, online members, roles kept across visits, queue (in order) and message history. */
    public static final class Room {
        public final ChatRoomInfo info;
        public String creator;
        public final Map<String, ChatRoomMember> members = new LinkedHashMap<>();
        public final Map<String, MemberType> roles = new HashMap<>();
        public final Map<String, String> queue = new LinkedHashMap<>();
        public final List<ChatRoomMessage> history = new ArrayList<>();
        /** Transient queue keys and the account that set each; they go when it leaves. */
        final Map<String, String> transientKeys = new HashMap<>();

        Room(String roomId) {
            info = new ChatRoomInfo(roomId);
        }
    }

    public static final Map<String, Room> rooms = new HashMap<>();
    /** Profiles (nick, avatar, extension) by account, copied into the member when the account enters a room. */
    public static final Map<String, ChatRoomMember> users = new HashMap<>();
    public static final Map<String, Set<String>> blackLists = new HashMap<>();
    public static final Map<String, Integer> unread = new HashMap<>();

    static String account;
    static final List<Observer<StatusCode>> statusObservers = new ArrayList<>();
    static final List<Observer<List<IMMessage>>> messageObservers = new ArrayList<>();
    static final List<Observer<List<ChatRoomMessage>>> roomMessageObservers = new ArrayList<>();
    static final List<Observer<ChatRoomStatusChangeData>> roomStatusObservers = new ArrayList<>();
    static final List<Observer<ChatRoomKickOutEvent>> kickOutObservers = new ArrayList<>();

    private NimServer() {
    }

    /** The account the client is logged in with, or null. */
    public static synchronized String getAccount() {
        return account;
    }

    public static synchronized void reset() {
        rooms.clear();
        users.clear();
        blackLists.clear();
        unread.clear();
        account = null;
        statusObservers.clear();
        messageObservers.clear();
        roomMessageObservers.clear();
        roomStatusObservers.clear();
        kickOutObservers.clear();
    }

    /** Makes the room if it does not exist yet and sets its name and creator. */
    public static synchronized Room openRoom(String roomId, String name, String creator) {
        Room room = rooms.computeIfAbsent(roomId, Room::new);
        room.info.setName(name);
        room.creator = creator;
        return room;
    }

    /** Makes the account an online member of the room and tells the room; null if there is no such room. */
    public static synchronized ChatRoomMember enter(String roomId, String account) {
        Room room = rooms.get(roomId);
        if (room == null) {
            return null;
        }
        ChatRoomMember member = new ChatRoomMember(roomId, account);
        ChatRoomMember user = users.get(account);
        if (user != null) {
            member.setNick(user.getNick());
            member.setAvatar(user.getAvatar());
            member.setExtension(user.getExtension());
        }
        member.setMemberType(room.roles.getOrDefault(account,
                account.equals(room.creator) ? MemberType.CREATOR : MemberType.GUEST));
        room.members.put(account, member);
        room.info.setOnlineUserCount(room.members.size());
        notify(roomId, new ChatRoomNotificationAttachment(NotificationType.ChatRoomMemberIn, account,
                Collections.singletonList(account), null));
        return member;
    }

    /** Takes the account out of the room, drops the transient queue keys it set and tells the room. */
    public static synchronized boolean exit(String roomId, String account) {
        Room room = rooms.get(roomId);
        if (room == null || room.members.remove(account) == null) {
            return false;
        }
        room.info.setOnlineUserCount(room.members.size());
        notify(roomId, new ChatRoomNotificationAttachment(NotificationType.ChatRoomMemberExit, account,
                Collections.singletonList(account), null));
        List<String> keys = new ArrayList<>();
        room.transientKeys.forEach((key, owner) -> {
            if (owner.equals(account)) {
                keys.add(key);
            }
        });
        if (!keys.isEmpty()) {
            room.queue.keySet().removeAll(keys);
            room.transientKeys.keySet().removeAll(keys);
            notify(roomId, new ChatRoomPartClearAttachment(account));
        }
        return true;
    }

    /** Kicks the account out of the room; the client hears of it when it is the one kicked. */
    public static synchronized void kick(String roomId, String account, String operator) {
        Room room = rooms.get(roomId);
        if (room == null || !room.members.containsKey(account)) {
            return;
        }
        notify(roomId, new ChatRoomNotificationAttachment(NotificationType.ChatRoomMemberKicked, operator,
                Collections.singletonList(account), null));
        exit(roomId, account);
        if (account.equals(NimServer.account)) {
            fire(kickOutObservers, new ChatRoomKickOutEvent(roomId));
        }
    }

    /** Sets a queue entry and tells the room (OFFER). */
    public static synchronized void offer(String roomId, String key, String value, String owner, boolean isTransient) {
        Room room = rooms.get(roomId);
        room.queue.put(key, value);
        if (isTransient) {
            room.transientKeys.put(key, owner);
        } else {
            room.transientKeys.remove(key);
        }
        notify(roomId, new ChatRoomQueueChangeAttachment(owner, ChatRoomQueueChangeType.OFFER, key, value));
    }

    /** Removes a queue entry and tells the room (POLL); null if the key is not queued. */
    public static synchronized Entry<String, String> poll(String roomId, String key, String operator) {
        Room room = rooms.get(roomId);
        if (room == null || !room.queue.containsKey(key)) {
            return null;
        }
        String value = room.queue.remove(key);
        room.transientKeys.remove(key);
        notify(roomId, new ChatRoomQueueChangeAttachment(operator, ChatRoomQueueChangeType.POLL, key, value));
        return new Entry<>(key, value);
    }

    /**
     * Sends a message into its room as the account, with the sender's room details, and keeps it in the history.
     * The client gets it while it is in the room, except its own messages that are not notifications.
     */
    public static synchronized void send(String account, ChatRoomMessage message) {
        Room room = rooms.get(message.getSessionId());
        if (room == null) {
            return;
        }
        ChatRoomMember sender = room.members.getOrDefault(account, users.get(account));
        message.setFrom(account, sender == null ? null : sender.getNick());
        if (sender != null) {
            message.setChatRoomMessageExtension(
                    new ChatRoomMessageExtension(sender.getNick(), sender.getAvatar(), sender.getExtension()));
        }
        room.history.add(message);
        String me = NimServer.account;
        if (me != null && room.members.containsKey(me)
                && (message.getMsgType() == MsgTypeEnum.notification || !me.equals(account))) {
            fire(roomMessageObservers, Collections.singletonList(message));
        }
    }

    /** Sends a message into its room as the account from the server's side: the sender's own client gets it too. */
    public static synchronized void sendFromServer(String account, ChatRoomMessage message) {
        send(account, message);
        Room room = rooms.get(message.getSessionId());
        if (account.equals(NimServer.account) && room != null && room.members.containsKey(account)
                && message.getMsgType() != MsgTypeEnum.notification) {
            fire(roomMessageObservers, Collections.singletonList(message));
        }
    }

    /** Sends a notification into the room from its operator. */
    public static void notify(String roomId, ChatRoomNotificationAttachment attachment) {
        send(attachment.getOperator(), new ChatRoomMessage(roomId, MsgTypeEnum.notification, null, attachment));
    }

    /** Delivers a P2P message to an account: counted unread, and handed to the client when it is logged in as it. */
    public static synchronized void receive(String to, IMMessage message) {
        unread.merge(to, 1, Integer::sum);
        if (to.equals(account)) {
            fire(messageObservers, Collections.singletonList(message));
        }
    }

    static synchronized Set<String> blackList(String owner) {
        return blackLists.computeIfAbsent(owner, k -> new HashSet<>());
    }

    static <T> void observe(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        observers.remove(observer);
        if (register) {
            observers.add(observer);
        }
    }

    static <T> void fire(List<Observer<T>> observers, T event) {
        post(() -> {
            for (Observer<T> observer : new ArrayList<>(observers)) {
                observer.onEvent(event);
            }
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static <T> Call<T> done(T result) {
        return new Call<>(OK, result, null);
    }

    static <T> Call<T> failed(int code) {
        return new Call<>(code, null, null);
    }

    /** A finished call: its outcome reaches the callback on the main thread unless aborted first. */
    static final class Call<T> implements AbortableFuture<T> {
        private final int code;
        private final T result;
        private final Throwable exception;
        private volatile boolean aborted;

        Call(int code, T result, Throwable exception) {
            this.code = code;
            this.result = result;
            this.exception = exception;
        }

        @Override
        public void setCallback(RequestCallback<T> callback) {
            post(() -> {
                if (aborted) {
                    return;
                }
                if (exception != null) {
                    callback.onException(exception);
                } else if (code == OK) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailed(code);
                }
            });
        }

        @Override
        public boolean abort() {
            boolean first = !aborted;
            aborted = true;
            return first;
        }
    }
}
