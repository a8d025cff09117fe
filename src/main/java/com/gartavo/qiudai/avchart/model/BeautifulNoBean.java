/*
 * Read-only holder for six strings: action, avatar, nick name, noName, nolevel and room id. No
 * setter or constructor exists, so each stays null unless filled reflectively or by
 * deserialization.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class BeautifulNoBean implements Serializable {
    private String action;
    private String avatar;
    private String nickName;
    private String noName;
    private String nolevel;
    private String roomid;

    public String getAction() {
        return action;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNoName() {
        return noName;
    }

    public String getNolevel() {
        return nolevel;
    }

    public String getRoomid() {
        return roomid;
    }
}
