/*
 * User profile from the user-center answer. It holds name, avatar, sex, birthday, place, QQ and
 * signature, and each label is stored twice: as a joined string and as a list of UserLabelBean.
 * Only nickName and sex have setters. MineFragment reads nickName, avatar and sex from it, showing
 * sex 1 as female and any other value as male.
 */
package com.gartavo.qiudai.main.model;

import java.io.Serializable;
import java.util.List;

public class UserBaseInfoV4 implements Serializable {
    private String avatar;
    private String birthday;
    private String city;
    private String gameLabel;
    private List<UserLabelBean> gameLabelList;
    private String nickName;
    private String province;
    private String qq;
    /**
     * An int that defaults to 0, which MineFragment shows as male.
     */
    private int sex;
    private String sign;
    private String soundLabel;
    private List<UserLabelBean> soundList;
    private String userLabel;
    private List<UserLabelBean> userLabelList;

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCity() {
        return city;
    }

    public String getGameLabel() {
        return gameLabel;
    }

    public List<UserLabelBean> getGameLabelList() {
        return gameLabelList;
    }

    public String getNickName() {
        return nickName;
    }

    public String getProvince() {
        return province;
    }

    public String getQq() {
        return qq;
    }

    public int getSex() {
        return sex;
    }

    public String getSign() {
        return sign;
    }

    public String getSoundLabel() {
        return soundLabel;
    }

    public List<UserLabelBean> getSoundList() {
        return soundList;
    }

    public String getUserLabel() {
        return userLabel;
    }

    public List<UserLabelBean> getUserLabelList() {
        return userLabelList;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
