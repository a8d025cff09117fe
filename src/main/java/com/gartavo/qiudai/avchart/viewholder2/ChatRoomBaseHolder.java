/*
 * Base RecyclerView holder for chat-room rows, where each subclass renders a message in bindView.
 * parseMsg copies the sender's nickname and wealth and anchor levels from the message's remote
 * extension into fields. getLevel builds a prefix of bracketed tags from the cached member's
 * extension. As a side effect it sets vipLevel, mWealthLevel and the bubble fields, so a subclass
 * should read those only after calling it.
 */
package com.gartavo.qiudai.avchart.viewholder2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gartavo.qiudai.Utils.MLog;
import com.netease.nim.uikit.impl.cache.ChatRoomMemberCache;
import com.netease.nim.uikit.util.StaticData;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

public abstract class ChatRoomBaseHolder extends RecyclerView.ViewHolder {
    protected int vipLevel;//VIP
    protected String nickname;//用户名
    protected int wealthLevel;//财富等级
    protected int anchorLevel;//主播等级
    /**
     * Raw wealth string as getLevel last read it, in a form like "5_2". It is stored even when the
     * tag is hidden.
     */
    protected String mWealthLevel;
    /**
     * Bubble picture from the "showPic" map under key "2". getLevel resets it to "" when the data
     * is absent.
     */
    protected String mBubblePic = "";
    /**
     * getLevel sets these three together and sets all of them to 0 when the member is not cached,
     * when data is missing or when parsing fails.
     */
    protected int mBubbleId;
    protected int mBubbleLevel;
    protected int mBubbleTop;
    /**
     * Taken from the item view, and subclasses cast it to their host activity.
     */
    protected Context context;

    public ChatRoomBaseHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
    }

    public abstract void bindView(IMMessage message);

    /**
     * A null message is ignored. Keys that are absent leave the fields with the values from an
     * earlier message.
     */
    public void parseMsg(IMMessage message) {
        if (message == null)
            return;

        nickname = message.getFromNick();
        Map<String, Object> remoteExMap = message.getRemoteExtension();

        if (remoteExMap != null) {
            try {
                if (remoteExMap.get("wealthLevel") != null) {
                    // The cast needs an Integer value; another type throws into the catch, which
                    // only logs. If anchorLevel fails, wealthLevel may already have been updated.
                    wealthLevel = (int) remoteExMap.get("wealthLevel");
                }
                if (remoteExMap.get("anchorLevel") != null){
                    anchorLevel = (int) remoteExMap.get("anchorLevel");
                }
            } catch (Exception e) {
                MLog.e("QiuDai", "get message remote ext error");
            }
        }
    }

    /**
     * Returns tags in a fixed order (guoqi, caifu, meili, mxin, vip, role), each followed by a
     * space. An uncached member or an empty extension gives "". The empty-extension case returns
     * before the bubble fields are touched, so they keep their earlier values.
     */
    protected String getLevel(IMMessage message, String account) {
        StringBuilder sb = new StringBuilder();

        ChatRoomMember member = ChatRoomMemberCache.getInstance().getChatRoomMember(message.getSessionId(), account);
        if (member != null) {
            Map<String, Object> extension = member.getExtension();
            if (extension == null || extension.size() == 0) {
                return "";
            }

            if (extension.containsKey("wealthLevel")) {
                String wealthLevel = extension.get("wealthLevel").toString();
                mWealthLevel = wealthLevel;
                // "0_0" counts as no level. For "5_2", the part before '_' is 5, which meets the
                // threshold of 3 and adds [guoqi] when StaticData.GUOQING_ON is set.
                if (!TextUtils.isEmpty(wealthLevel) && !wealthLevel.equals("0_0")) {
                    if (StaticData.GUOQING_ON) {
                        if (wealthLevel.contains("_")) {
                            int level = Integer.parseInt(wealthLevel.split("_")[0]);
                            if (level >= 3) {
                                sb.append("[guoqi]" + " ");
                            }
                        }
                    }
                    // String.valueOf makes both the number 1 and the text "1" hide the tag.
                    // mWealthLevel has already been recorded by this point.
                    if (extension.containsKey("wealthHide") && "1".equals(String.valueOf(extension.get("wealthHide")))) {

                    } else {
                        sb.append("[caifu_" + wealthLevel + "]" + " ");
                    }
                }
            }
            if (extension.containsKey("glamourLevel")) {
                String glamourLevel = extension.get("glamourLevel").toString();
                if (!TextUtils.isEmpty(glamourLevel) && !glamourLevel.equals("0_0")) {
                    // Same hide rule as wealth, using the charmHide key.
                    if (extension.containsKey("charmHide") && "1".equals(String.valueOf(extension.get("charmHide")))) {

                    } else {
                        sb.append("[meili_" + glamourLevel + "]" + " ");
                    }
                }
            }

            if (extension.containsKey("mengxin")) {
                // The catch covers a key that maps to null, whose toString call would throw.
                try {
                    if (!TextUtils.isEmpty(extension.get("mengxin").toString())) {
                        String mengxin = extension.get("mengxin").toString();
                        //是否萌新 1是，0否
                        if ("1".equals(mengxin)) {
                            sb.append("[mxin]" + " ");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            if (extension.containsKey("vipId")) {
                String vipId = extension.get("vipId").toString();
                // vipLevel is stored even when it is 0; only values above 0 add a tag.
                vipLevel = Integer.valueOf(vipId);
                if (vipLevel > 0) {
                    sb.append("[vip_" + vipId + "]" + " ");
                }
            }

            if (extension.containsKey("bubbleShowV2")) {
                // bubbleShowV2 is read as a map of maps. Without showPic, the picture is cleared.
                Map<String, Map> bubbleShow = (Map<String, Map>) extension.get("bubbleShowV2");
                if (bubbleShow.containsKey("showPic")) {
                    Map<String, String> m = bubbleShow.get("showPic");
                    mBubblePic = m.get("2");
                } else {
                    mBubblePic = "";
                }
            } else {
                mBubblePic = "";
            }

            // Id and level must both be present. bubbleTop is optional and keeps its earlier value
            // when absent, while a parse failure zeroes all three.
            if (extension.containsKey("bubbleId") && extension.containsKey("bubbleLevel")) {
                try {
                    mBubbleId = Integer.valueOf(extension.get("bubbleId").toString());
                    mBubbleLevel = Integer.valueOf(extension.get("bubbleLevel").toString());
                    if (extension.containsKey("bubbleTop"))
                        mBubbleTop = Integer.valueOf(extension.get("bubbleTop").toString());
                } catch (Exception e) {
                    mBubbleId = 0;
                    mBubbleLevel = 0;
                    mBubbleTop = 0;
                }
            } else {
                mBubbleId = 0;
                mBubbleLevel = 0;
                mBubbleTop = 0;
            }

            int roleId = 0;
            try {
                // A value that is not an Integer is swallowed and leaves roleId at 0, so no role
                // tag is added. The switch maps 1 to 5 to tags and ignores every other value.
                roleId = extension.get("roleId") == null ? 0 : (int) extension.get("roleId");
            } catch (Exception e) {
            }
            switch (roleId) {
                case 1:
                    sb.append("[creator]" + " ");
                    break;
                case 2:
                    sb.append("[super]" + " ");
                    break;
                case 3:
                    sb.append("[admin]" + " ");
                    break;
                case 4:
                    sb.append("[service]" + " ");
                    break;
                case 5:
                    sb.append("[ddj]" + " ");
                    break;
            }
        } else {
            // An uncached member clears the bubble data and gets an empty prefix.
            mBubbleId = 0;
            mBubbleLevel = 0;
            mBubbleTop = 0;
        }

        return sb.toString();
    }
}
