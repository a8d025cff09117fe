// Stand-in for NetEase NIM SDK: the in-process chat-room service and observer, over NimServer's rooms.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.util.Entry;

import java.util.ArrayList;
import java.util.List;

final class ChatRoomServices implements ChatRoomService, ChatRoomServiceObserver {

    /** Without a login the call throws (onException), as the caller then logs in again; an unknown room is 404. */
    @Override
    public AbortableFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
        // retryCount is ignored in this stub, which answers at once from NimServer's rooms, while
        // the NIM SDK retries entering the room up to that many times.
        synchronized (NimServer.class) {
            String roomId = data.getRoomId();
            NimServer.Room room = NimServer.rooms.get(roomId);
            if (NimServer.account == null) {
                return new NimServer.Call<>(NimServer.ERROR, null, new IllegalStateException("IM not logged in"));
            }
            if (room == null) {
                return NimServer.failed(NimServer.NOT_FOUND);
            }
            ChatRoomMember member = NimServer.enter(roomId, NimServer.account);
            NimServer.fire(NimServer.roomStatusObservers, new ChatRoomStatusChangeData(roomId, StatusCode.LOGINED));
            return NimServer.done(new EnterChatRoomResultData(roomId, room.info, member));
        }
    }

    @Override
    public void exitChatRoom(String roomId) {
        if (NimServer.exit(roomId, NimServer.getAccount())) {
            NimServer.fire(NimServer.roomStatusObservers, new ChatRoomStatusChangeData(roomId, StatusCode.UNLOGIN));
        }
    }

    @Override
    public InvocationFuture<ChatRoomInfo> fetchRoomInfo(String roomId) {
        synchronized (NimServer.class) {
            NimServer.Room room = NimServer.rooms.get(roomId);
            return room == null ? NimServer.failed(NimServer.NOT_FOUND) : NimServer.done(room.info);
        }
    }

    @Override
    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType type, long time,
                                                                   int limit) {
        synchronized (NimServer.class) {
            NimServer.Room room = NimServer.rooms.get(roomId);
            if (room == null) {
                return NimServer.failed(NimServer.NOT_FOUND);
            }
            // time is ignored, so this stub always lists from the start with no paging, and every
            // query type other than GUEST gives the non-guest members; the NIM SDK pages members
            // by time.
            List<ChatRoomMember> list = new ArrayList<>();
            for (ChatRoomMember member : room.members.values()) {
                boolean guest = member.getMemberType() == MemberType.GUEST;
                if (list.size() < limit && guest == (type == MemberQueryType.GUEST)) {
                    list.add(member);
                }
            }
            return NimServer.done(list);
        }
    }

    @Override
    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembersByIds(String roomId, List<String> accounts) {
        synchronized (NimServer.class) {
            NimServer.Room room = NimServer.rooms.get(roomId);
            if (room == null) {
                return NimServer.failed(NimServer.NOT_FOUND);
            }
            List<ChatRoomMember> list = new ArrayList<>();
            for (String account : accounts) {
                ChatRoomMember member = room.members.get(account);
                if (member != null) {
                    list.add(member);
                }
            }
            return NimServer.done(list);
        }
    }

    /** Only a member of the room may send (403); a muted member gets 13004. */
    @Override
    public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        synchronized (NimServer.class) {
            ChatRoomMember me = self(message.getSessionId());
            if (me == null) {
                return NimServer.failed(NimServer.FORBIDDEN);
            }
            if (me.isTempMuted()) {
                return NimServer.failed(NimServer.MUTED);
            }
            // The resend flag is ignored in this stub, and the message goes only to observers in
            // this process rather than through the NIM server.
            NimServer.send(me.getAccount(), message);
            return NimServer.done(null);
        }
    }

    @Override
    public InvocationFuture<Void> updateQueueEx(String roomId, String key, String value, boolean isTransient) {
        synchronized (NimServer.class) {
            ChatRoomMember me = self(roomId);
            if (me == null) {
                return NimServer.failed(NimServer.FORBIDDEN);
            }
            NimServer.offer(roomId, key, value, me.getAccount(), isTransient);
            return NimServer.done(null);
        }
    }

    @Override
    public InvocationFuture<Entry<String, String>> pollQueue(String roomId, String key) {
        synchronized (NimServer.class) {
            ChatRoomMember me = self(roomId);
            if (me == null) {
                return NimServer.failed(NimServer.FORBIDDEN);
            }
            Entry<String, String> entry = NimServer.poll(roomId, key, me.getAccount());
            return entry == null ? NimServer.failed(NimServer.NOT_FOUND) : NimServer.done(entry);
        }
    }

    @Override
    public InvocationFuture<List<Entry<String, String>>> fetchQueue(String roomId) {
        synchronized (NimServer.class) {
            ChatRoomMember me = self(roomId);
            if (me == null) {
                return NimServer.failed(NimServer.FORBIDDEN);
            }
            List<Entry<String, String>> list = new ArrayList<>();
            NimServer.rooms.get(roomId).queue.forEach((key, value) -> list.add(new Entry<>(key, value)));
            return NimServer.done(list);
        }
    }

    @Override
    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        NimServer.observe(NimServer.roomMessageObservers, observer, register);
    }

    @Override
    public void observeOnlineStatus(Observer<ChatRoomStatusChangeData> observer, boolean register) {
        NimServer.observe(NimServer.roomStatusObservers, observer, register);
    }

    @Override
    public void observeKickOutEvent(Observer<ChatRoomKickOutEvent> observer, boolean register) {
        NimServer.observe(NimServer.kickOutObservers, observer, register);
    }

    /** The client's own member in the room, or null when it is not in it. */
    private static ChatRoomMember self(String roomId) {
        NimServer.Room room = NimServer.rooms.get(roomId);
        return room == null || NimServer.account == null ? null : room.members.get(NimServer.account);
    }
}
