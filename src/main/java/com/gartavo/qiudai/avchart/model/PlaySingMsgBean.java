/*
 * Carries one singing message: a song type code, an action string, the users tied to the song and
 * the sending user's info, each set and read with no checks.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;
import java.util.List;

public class PlaySingMsgBean implements Serializable {

    private int songType;//1点歌歌曲 2收听率 3谁唱歌
    private List<UserBaseInfoBean> songUsers;
    private String action;//操作 SONG:点歌,SINGING_SONG:收听率,WHO_SONG:谁唱歌 ,
    private UserBaseInfoBean fromExt;

    public int getSongType() {
        return songType;
    }

    public void setSongType(int songType) {
        this.songType = songType;
    }

    /**
     * Returns the stored list itself, so adding or removing users through it changes this message.
     */
    public List<UserBaseInfoBean> getSongUsers() {
        return songUsers;
    }

    public void setSongUsers(List<UserBaseInfoBean> songUsers) {
        this.songUsers = songUsers;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public UserBaseInfoBean getFromExt() {
        return fromExt;
    }

    public void setFromExt(UserBaseInfoBean fromExt) {
        this.fromExt = fromExt;
    }
}
