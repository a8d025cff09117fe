/*
 * Holds a recommended user: uid, avatar, nickname, sound type, sex, age and an int focusStatus.
 */
package com.gartavo.qiudai.module.bean;

import java.io.Serializable;

public class HotRecommendBean implements Serializable {
    private int focusStatus;
    private String uid;
    private String avatar;
    private String nickname;
    private String soundType;
    private int sex;
    private int age;

    public int getFocusStatus() {
        return focusStatus;
    }

    public String getUid() {
        return uid;
    }

    /**
     * focusStatus is the only field that can change after creation, and the change is made in
     * place on the shared bean.
     */
    public void setFocusStatus(int focusStatus) {
        this.focusStatus = focusStatus;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSoundType() {
        return soundType;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }
}
