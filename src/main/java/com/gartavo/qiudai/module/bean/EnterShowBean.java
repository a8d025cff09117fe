/*
 * Pairs a chat room member from the NetEase IM SDK with the address of a picture to show for that
 * member. The constructor sets both values, and the setters can replace either one later.
 */
package com.gartavo.qiudai.module.bean;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

public class EnterShowBean {
    private String showPicUrl;          //将要展示的图片的地址
    private ChatRoomMember member;             //成员

    public EnterShowBean(String showPicUrl, ChatRoomMember member) {
        this.showPicUrl = showPicUrl;
        this.member = member;
    }

    public String getShowPicUrl() {
        return showPicUrl;
    }

    public void setShowPicUrl(String showPicUrl) {
        this.showPicUrl = showPicUrl;
    }

    public ChatRoomMember getMember() {
        return member;
    }

    public void setMember(ChatRoomMember member) {
        this.member = member;
    }
}
