package com.gartavo.qiudai.module.bean;

import java.io.Serializable;

public class HomeCategoryBean implements Serializable {
    private String roomid;
    private String uid;
    private boolean myCity;
    private String headPic;
    private String nickname;
    private int age;
    private int sex;
    private String noEffectPicAndroid;
    private int ifOnline;
    private String distance = "";
    private String dateDiff;

    public String getRoomid() {
        return roomid;
    }

    public String getUid() {
        return uid;
    }

    public void setMyCity(boolean myCity) {
        this.myCity = myCity;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getNickname() {
        return nickname;
    }

    public int getAge() {
        return age;
    }

    public int getSex() {
        return sex;
    }

    public String getNoEffectPicAndroid() {
        return noEffectPicAndroid;
    }

    public int getIfOnline() {
        return ifOnline;
    }

    public String getDistance() {
        return distance;
    }

    public String getDateDiff() {
        return dateDiff;
    }
}
