package com.gartavo.qiudai.avchart.helper;

import com.alibaba.fastjson.JSON;
import com.gartavo.qiudai.avchart.model.NationalDayGiftBean;
import com.gartavo.qiudai.avchart.module.MessageRecycleViewEx;
import com.gartavo.qiudai.session.extension.DefaultCustomAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends the room's custom messages (an "action" code plus its fields, as attachment content and
 * remote extension), the ones the room's own list also shows are added to it.
 */
public class MicHelper {
    private static final MicHelper INSTANCE = new MicHelper();

    public static MicHelper getInstance() {
        return INSTANCE;
    }

    private static Map<String, Object> ext(String action, Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        map.put("action", action);
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static ChatRoomMessage build(String roomId, Map<String, Object> ext, String text) {
        DefaultCustomAttachment attachment = new DefaultCustomAttachment();
        attachment.setContent(JSON.toJSONString(ext));
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, attachment, text);
        message.setRemoteExtension(ext);
        return message;
    }

    private static ChatRoomMessage send(String roomId, Map<String, Object> ext, String text) {
        ChatRoomMessage message = build(roomId, ext, text);
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false);
        return message;
    }

    /** 1-1: the room is opened by its owner. */
    public void sendCreateRoomMsg(MessageRecycleViewEx panel, String roomId, String account) {
        panel.inComingMessage(send(roomId, ext("1-1", "creator", account), null));
    }

    /** 3-1: asks the seat's account to come on mic. */
    public void takeOnMic(String roomId, String account) {
        send(roomId, ext("3-1", "account", account), null);
    }

    public void takeOnMic(MessageRecycleViewEx panel, String roomId, String account, boolean show) {
        ChatRoomMessage message = send(roomId, ext("3-1", "account", account), null);
        if (show) {
            panel.inComingMessage(message);
        }
    }

    /** 5-1: the sender's volume. */
    public void sendVoiceChangeMsg(String roomId, int volumn) {
        send(roomId, ext("5-1", "volumn", volumn), null);
    }

    /** 5-3: a game seat's mic state. */
    public void sendGameMicChangeMsg(String roomId, String account, String other) {
        send(roomId, ext("5-3", "account", account, "other", other), null);
    }

    /** 9-1: a board stroke. */
    public void sendBoardData(String roomId, String data) {
        send(roomId, ext("9-1", "data", data), null);
    }

    /** 12-3: a magic expression on each target with its number (Base64 of the JSON list). */
    public void sendMagicExpression(String from, String roomId, String emoji, List<String> to, List<Integer> nums) {
        String numList = Base64.getEncoder().encodeToString(JSON.toJSONString(nums).getBytes());
        send(roomId, ext("12-3", "from", from, "emoji_id", emoji, "to", to, "numList", numList), null);
    }

    /** 815-1: the gifts won from a box, sent to the room when send is set; shown in the list. */
    public void sendOpenBoxMsg(MessageRecycleViewEx panel, String roomId, String account, String boxName, int giftNum, List<Integer> giftIds, boolean send) {
        List<Map> gifts = new ArrayList<>();
        for (Integer id : giftIds) {
            Map<String, Object> gift = new HashMap<>();
            gift.put("giftId", id);
            gift.put("giftNum", giftNum);
            gifts.add(gift);
        }
        Map<String, Object> ext = ext("815-1", "from", account, "boxName", boxName, "gifts", gifts);
        ChatRoomMessage message = send ? send(roomId, ext, null) : build(roomId, ext, null);
        saveOpenBoxMsg(panel, roomId, gifts, message, ext);
    }

    /** Shows an opened box in the list: "boxName: giftId x num, ...". */
    public void saveOpenBoxMsg(MessageRecycleViewEx panel, String roomId, List<Map> gifts, IMMessage message, Map<String, Object> ext) {
        StringBuilder text = new StringBuilder(String.valueOf(ext.get("boxName"))).append(":");
        if (gifts != null) {
            for (Map gift : gifts) {
                text.append(' ').append(gift.get("giftId")).append(" x").append(gift.get("giftNum"));
            }
        }
        message.setContent(text.toString());
        panel.inComingMessage(message);
    }

    /** Shows a won box gift (50-2) in the list, from its sender. */
    public void saveOpenBoxGiftMsg(MessageRecycleViewEx panel, String roomId, NationalDayGiftBean bean, String fromAccount) {
        Map<String, Object> ext = ext("50-2", "from", fromAccount);
        ChatRoomMessage message = build(roomId, ext, JSON.toJSONString(bean));
        message.setFrom(fromAccount, null);
        panel.inComingMessage(message);
    }
}
