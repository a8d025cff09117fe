// Stand-in for Easemob 2.x (not served): a chat message with a body and typed attributes.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {
    public enum Type { TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD }

    public enum ChatType { Chat, GroupChat, ChatRoom }

    public enum Direct { SEND, RECEIVE }

    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    public Direct direct;
    public Status status = Status.CREATE;
    public boolean unread;
    private final Type type;
    private final String msgId = UUID.randomUUID().toString();
    private final Map<String, Object> attributes = new HashMap<>();
    private ChatType chatType = ChatType.Chat;
    private MessageBody body;
    private String from;
    private String to;
    private long msgTime = System.currentTimeMillis();

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
        unread = direct == Direct.RECEIVE;
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.SEND);
        message.from = EMChatManager.getInstance().getCurrentUser();
        return message;
    }

    public static EMMessage createReceiveMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.RECEIVE);
        message.to = EMChatManager.getInstance().getCurrentUser();
        return message;
    }

    /** The copy a recipient gets. */
    EMMessage received() {
        EMMessage copy = new EMMessage(type, Direct.RECEIVE);
        copy.attributes.putAll(attributes);
        copy.chatType = chatType;
        copy.body = body;
        copy.from = from;
        copy.to = to;
        copy.msgTime = msgTime;
        return copy;
    }

    public String getMsgId() {
        return msgId;
    }

    public Type getType() {
        return type;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    public void setReceipt(String to) {
        this.to = to;
    }

    public String getTo() {
        return to;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getFrom() {
        return from;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, int value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key) throws EaseMobException {
        if (!attributes.containsKey(key)) {
            throw new EaseMobException("attribute " + key + " not found");
        }
        return (String) attributes.get(key);
    }

    /** Like the SDK, a value stored with another type throws ClassCastException. */
    public String getStringAttribute(String key, String defaultValue) {
        return attributes.containsKey(key) ? (String) attributes.get(key) : defaultValue;
    }

    public int getIntAttribute(String key, int defaultValue) {
        return attributes.containsKey(key) ? (Integer) attributes.get(key) : defaultValue;
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        return attributes.containsKey(key) ? (Boolean) attributes.get(key) : defaultValue;
    }
}
