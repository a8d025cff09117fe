// Stand-in for Easemob 2.x (not served): login, conversations (each signed-in user's own) and sending (to the
// receipt, or to the members of the stand-in server's team or group of a chat group), kept in process; callbacks
// are posted to the main thread.
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class EMChatManager {
    private static final EMChatManager INSTANCE = new EMChatManager();
    private final Map<String, Hashtable<String, EMConversation>> conversationsByUser = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private EMChatOptions chatOptions = new EMChatOptions();
    private String currentUser;
    private String currentNick;

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    /** Any non-empty user name and password sign in; the user is kept until logout. */
    public void login(String user, String password, EMCallBack callback) {
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(password)) {
            mainHandler.post(() -> callback.onError(-1, "user name or password is empty"));
            return;
        }
        currentUser = user;
        mainHandler.post(callback::onSuccess);
    }

    public void logout(EMCallBack callback) {
        logout();
        if (callback != null) {
            mainHandler.post(callback::onSuccess);
        }
    }

    public void logout() {
        currentUser = null;
        currentNick = null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public boolean updateCurrentUserNick(String nick) {
        if (currentUser == null) {
            return false;
        }
        currentNick = nick;
        return true;
    }

    public void loadAllConversations() {
        receiveFromServer();
    }

    public Hashtable<String, EMConversation> getAllConversations() {
        receiveFromServer();
        return new Hashtable<>(conversations());
    }

    /** The messages the stand-in server sent to the signed-in user (its notice accounts) arrive. */
    @SuppressWarnings("unchecked")
    private void receiveFromServer() {
        java.util.List<java.util.Map<String, Object>> inbox = currentUser == null ? null
                : standin.server.State.get().chatInbox.remove(currentUser);
        for (int i = 0; inbox != null && i < inbox.size(); i++) {
            java.util.Map<String, Object> row = inbox.get(i);
            EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
            message.setFrom((String) row.get("from"));
            message.addBody(new TextMessageBody((String) row.get("text")));
            message.setMsgTime((Long) row.get("time"));
            ((java.util.Map<String, Object>) row.get("attributes")).forEach((k, v) -> message.setAttribute(k, String.valueOf(v)));
            saveMessage(message);
        }
    }

    public EMConversation getConversation(String username) {
        return conversations().computeIfAbsent(username, EMConversation::new);
    }

    public boolean deleteConversation(String username) {
        return conversations().remove(username) != null;
    }

    /** The signed-in user's conversations. */
    private synchronized Hashtable<String, EMConversation> conversations() {
        return conversationsByUser.computeIfAbsent(String.valueOf(currentUser), k -> new Hashtable<>());
    }

    public boolean deleteConversation(String username, boolean isGroup) {
        return deleteConversation(username);
    }

    /** Sends to the receipt; the message lands in its conversation. */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        if (currentUser == null) {
            message.status = EMMessage.Status.FAIL;
            mainHandler.post(() -> callback.onError(-1, "not logged in"));
            return;
        }
        deliver(message);
        mainHandler.post(callback::onSuccess);
    }

    public void sendMessage(EMMessage message) throws EaseMobException {
        if (currentUser == null) {
            message.status = EMMessage.Status.FAIL;
            throw new EaseMobException(-1, "not logged in");
        }
        deliver(message);
    }

    /** Stores a message as if it had arrived: a received one counts as unread. */
    public void saveMessage(EMMessage message) {
        boolean toMe = message.direct == EMMessage.Direct.RECEIVE
                && message.getChatType() == EMMessage.ChatType.Chat;
        getConversation(toMe ? message.getFrom() : message.getTo()).addMessage(message);
    }

    /** The message lands in the sender's conversation and, as received, in each recipient's. */
    private void deliver(EMMessage message) {
        if (message.getFrom() == null) {
            message.setFrom(currentUser);
        }
        message.status = EMMessage.Status.SUCCESS;
        getConversation(message.getTo()).addMessage(message);
        boolean group = message.getChatType() != EMMessage.ChatType.Chat;
        for (String account : group ? members(message.getTo()) : List.of(message.getTo())) {
            if (!account.equals(currentUser)) {
                synchronized (this) {
                    conversationsByUser.computeIfAbsent(account, k -> new Hashtable<>()).computeIfAbsent(
                            group ? message.getTo() : message.getFrom(), EMConversation::new).addMessage(message.received());
                }
            }
        }
    }

    /** The chat accounts of the team or group that has this chat group, from the stand-in server's state. */
    @SuppressWarnings("unchecked")
    private static List<String> members(String chatGroup) {
        standin.server.State state = standin.server.State.get();
        List<String> members = new ArrayList<>();
        for (Map<String, Object> g : state.teams.values()) {
            if (chatGroup.equals(g.get("msgGroupId"))) {
                members.addAll((List<String>) g.get("members"));
            }
        }
        for (Map<String, Object> g : state.groups.values()) {
            if (chatGroup.equals(g.get("groupAccount"))) {
                members.addAll((List<String>) g.get("members"));
            }
        }
        List<String> accounts = new ArrayList<>();
        for (String uid : members) {
            Map<String, Object> user = state.users.get(uid);
            if (user != null) {
                accounts.add((String) user.get("hxName"));
            }
        }
        return accounts;
    }

    public EMChatOptions getChatOptions() {
        return chatOptions;
    }

    public void setChatOptions(EMChatOptions options) {
        chatOptions = options;
    }
}
