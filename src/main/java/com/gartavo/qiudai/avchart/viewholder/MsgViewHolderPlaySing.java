/*
 * Renders a custom chat-room message announcing that a member started a song session and named the
 * singers. The message's remote extension is mapped onto PlaySingMsgBean, and a sentence is built
 * from the sender's level tags, the sender's nickname, a label for the song type and the singers'
 * joined nicknames. MoonUtil turns that sentence into a spannable. Three ranges in it are then
 * recolored, and the sender's nickname is made tappable to open a user info dialog.
 */
package com.gartavo.qiudai.avchart.viewholder;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.avchart.activity.LiveActivity;
import com.gartavo.qiudai.avchart.model.PlaySingMsgBean;
import com.gartavo.qiudai.avchart.viewholder2.ChatRoomBaseHolder;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.impl.cache.ChatRoomMemberCache;
import com.netease.nim.uikit.util.StaticData;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Row holder for song-session notices. It relies on the base class's getLevel for the tag prefix
 * and on its context for the click handler.
 */
public class MsgViewHolderPlaySing extends ChatRoomBaseHolder{

    /**
     * Looked up once in the constructor and overwritten by each bindView that gets past its early
     * returns.
     */
    private TextView body;

    public MsgViewHolderPlaySing(View itemView) {
        super(itemView);
        body = (TextView) itemView.findViewById(R.id.body);
    }

    @Override
    public void bindView(IMMessage message) {
        // Any type other than custom returns at once and leaves body as it was.
        if (message.getMsgType().getValue() != MsgTypeEnum.custom.getValue()) {
            return;
        }

        // Serialising the extension map back to JSON lets fastjson bind it onto the bean by field
        // name.
        PlaySingMsgBean playSingMsgBean = JSON.parseObject(JSON.toJSONString(message.getRemoteExtension()), PlaySingMsgBean.class);
        // Without the bean, its singer list or the sender's data, the sentence can't be built, so
        // nothing is drawn.
        if(null == playSingMsgBean || null == playSingMsgBean.getSongUsers() || null == playSingMsgBean.getFromExt()){
            return;
        }

        StringBuilder sb = new StringBuilder();
        // getLevel looks up the sender under the IM prefix plus uid and returns tag text such as
        // "[vip_2] " that goes in front of the nickname. It also updates the base class's bubble
        // fields.
        sb.append(getLevel(message, StaticData.getIMHead()+playSingMsgBean.getFromExt().getUid())+playSingMsgBean.getFromExt().getNickname());
        sb.append(" 在本房间内发起了 ");
        sb.append(getTypeStr(playSingMsgBean.getSongType()));
        sb.append(" 指定 ");

        String name = "";
        // Joins the nicknames with "、" between them and none after the last, so A, B, C becomes
        // "A、B、C". An empty list gives "".
        for(int i = 0;i<playSingMsgBean.getSongUsers().size();i++){
            name += playSingMsgBean.getSongUsers().get(i).getNickname();
            if(i != playSingMsgBean.getSongUsers().size() - 1){
                name += "、";
            }
        }

        sb.append(name);
        sb.append(" 演唱");
        // Span ranges are taken from the first match of each text in the built string, the singer
        // names from their match before " 演唱", and are used unchanged on the spannable.
        int nameBegin = sb.lastIndexOf(name + " 演唱");
        int nameEnd = nameBegin + name.length();

        // indexOf takes the first match in the whole string, which includes the tag prefix.
        int startFriendNick = sb.indexOf(playSingMsgBean.getFromExt().getNickname());
        int endFriendNick = startFriendNick + playSingMsgBean.getFromExt().getNickname().length();

        int startType = sb.indexOf(getTypeStr(playSingMsgBean.getSongType()));
        int endType = startType + getTypeStr(playSingMsgBean.getSongType()).length();

        // The ranges computed above are applied to this result, so they assume it keeps the same
        // character positions as sb.
        SpannableStringBuilder spannable = MoonUtil.getSpannableString(DemoCache.getContext(),sb.toString(),0.4f,true);

        // The member is looked up in the cache at tap time, not at bind time. The cast means this
        // holder works only when its context is a LiveActivity.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ChatRoomMember member = ChatRoomMemberCache.getInstance().getChatRoomMember(message.getSessionId(), StaticData.getIMHead()+playSingMsgBean.getFromExt().getUid());
                ((LiveActivity)context).showUserInfoDialog(member);
            }
        }, startFriendNick, endFriendNick, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The UnderlineSpan subclass is used only for its draw hook: it sets a text color and
        // turns the underline off.
        spannable.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#fe8bb9"));
                ds.setUnderlineText(false);
            }
        }, startFriendNick, endFriendNick, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#fff228"));
                ds.setUnderlineText(false);
            }
        }, startType, endType, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#fe8bb9"));
                ds.setUnderlineText(false);
            }
        }, nameBegin, nameEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // ClickableSpan gets no taps unless the TextView uses LinkMovementMethod.
        body.setMovementMethod(LinkMovementMethod.getInstance());
        body.setText(spannable);
    }

    /**
     * Maps 0, 1 and 2 to their labels. Any other value, such as 5, gets the same label as 0.
     */
    private String getTypeStr(int type){
        if(type == 0){
            return "试音";
        }else if(type == 1){
            return "点歌";
        }else if(type == 2){
            return "包场";
        }
        return "试音";
    }
}
