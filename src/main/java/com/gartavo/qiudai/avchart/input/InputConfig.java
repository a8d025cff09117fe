/*
 * Serializable state for the room's input panel, read and written field by field with no further
 * logic. It holds which controls are shown, which input button was pressed last, and the danmu,
 * laba and magic-expression data along with the room and vip ids. Serializing it works only if the
 * danmu and laba beans and the magic list's contents are serializable themselves.
 */
package com.gartavo.qiudai.avchart.input;

import com.gartavo.qiudai.avchart.model.UserDanmuInfoBean;
import com.gartavo.qiudai.avchart.model.UserLabaInfoBean;
import java.io.Serializable;
import java.util.List;

public class InputConfig implements Serializable {
    /**
     * These three public flags start true, so a new config shows the text/audio switch, the
     * more-functions control and the emoji button until a caller turns them off.
     */
    public boolean isTextAudioSwitchShow = true;
    public boolean isMoreFunctionShow = true;
    public boolean isEmojiButtonShow = true;
    /** 0 text, 1 danmu, 2 laba (speaker), 3 emoji: the input button last pressed. */
    public int lastInputBtnClick;
    private UserDanmuInfoBean danmuInfoBean;
    private boolean danmuSelectorShow;
    private boolean emojiAndDanmu;
    private boolean emojiLayoutShow;
    private UserLabaInfoBean labaInfo;
    private boolean labaTitleShow;
    /**
     * The element type is left open; callers must cast the items they read back.
     */
    private List<?> magicBeans;
    private String roomId;
    private int vipId;

    public UserDanmuInfoBean getDanmuInfoBean() {
        return danmuInfoBean;
    }

    public boolean isDanmuSelectorShow() {
        return danmuSelectorShow;
    }

    public boolean isEmojiAndDanmu() {
        return emojiAndDanmu;
    }

    public boolean isEmojiLayoutShow() {
        return emojiLayoutShow;
    }

    public UserLabaInfoBean getLabaInfo() {
        return labaInfo;
    }

    public boolean isLabaTitleShow() {
        return labaTitleShow;
    }

    public List<?> getMagicBeans() {
        return magicBeans;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getVipId() {
        return vipId;
    }

    public void setDanmuInfoBean(UserDanmuInfoBean danmuInfoBean) {
        this.danmuInfoBean = danmuInfoBean;
    }

    public void setDanmuSelectorShow(boolean danmuSelectorShow) {
        this.danmuSelectorShow = danmuSelectorShow;
    }

    public void setEmojiAndDanmu(boolean emojiAndDanmu) {
        this.emojiAndDanmu = emojiAndDanmu;
    }

    public void setEmojiLayoutShow(boolean emojiLayoutShow) {
        this.emojiLayoutShow = emojiLayoutShow;
    }

    public void setLabaInfo(UserLabaInfoBean labaInfo) {
        this.labaInfo = labaInfo;
    }

    public void setLabaTitleShow(boolean labaTitleShow) {
        this.labaTitleShow = labaTitleShow;
    }

    public void setMagicBeans(List<?> magicBeans) {
        this.magicBeans = magicBeans;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setVipId(int vipId) {
        this.vipId = vipId;
    }
}
