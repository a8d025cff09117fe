// Stand-in for NetEase NIM SDK: a message of a P2P, team or chat-room conversation.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;
import java.util.Map;

/**
 * A concrete class built by its constructor, whereas in the NIM SDK IMMessage is an interface
 * whose messages come from MessageBuilder; setFrom has no counterpart there, and the sender fields
 * stay null until it is called.
 */
public class IMMessage implements Serializable {
    private final SessionTypeEnum sessionType;
    private final String sessionId;
    private final MsgTypeEnum msgType;
    private final MsgAttachment attachment;
    private String fromAccount;
    private String fromNick;
    private String content;
    private Map<String, Object> remoteExtension;

    /** sessionId is the peer's account for P2P, the room id for a chat room. */
    public IMMessage(SessionTypeEnum sessionType, String sessionId, MsgTypeEnum msgType, String content,
                     MsgAttachment attachment) {
        this.sessionType = sessionType;
        this.sessionId = sessionId;
        this.msgType = msgType;
        this.content = content;
        this.attachment = attachment;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public MsgAttachment getAttachment() {
        return attachment;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public String getFromNick() {
        return fromNick;
    }

    public void setFrom(String account, String nick) {
        fromAccount = account;
        fromNick = nick;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }
}
