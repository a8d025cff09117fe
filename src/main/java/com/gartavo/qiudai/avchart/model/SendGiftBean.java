/*
 * Gift-send record that mixes access. app_voice, mt_gif and gift_num can only be set; box_name,
 * from, mt_svg and static_pic can only be read; giftIcon and to have both.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;
import java.util.List;

public class SendGiftBean implements Serializable {
    private String app_voice;
    private String giftIcon;
    private String mt_gif;

    private String box_name;
    /**
     * from is a plain string here, not a user object.
     */
    private String from;
    private String mt_svg;
    private String static_pic;
    private int gift_num;
    /**
     * setTo keeps the caller's list by reference, so later edits show through getTo.
     */
    private List<String> to;

    public String getBox_name() {
        return box_name;
    }

    public String getFrom() {
        return from;
    }

    public String getMt_svg() {
        return mt_svg;
    }

    public String getStatic_pic() {
        return static_pic;
    }

    public void setGift_num(int gift_num) {
        this.gift_num = gift_num;
    }

    public void setApp_voice(String app_voice) {
        this.app_voice = app_voice;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public void setMt_gif(String mt_gif) {
        this.mt_gif = mt_gif;
    }

    public List<String> getTo() {
        return to;
    }

    public void setTo(List<String> to) {
        this.to = to;
    }

    public String getGiftIcon() {
        return giftIcon;
    }
}
