package com.gartavo.qiudai.main.model;

import java.io.Serializable;

public class UserCenterInfo implements Serializable {
    private String userAvatarVo;
    private String userBaseInfoVo;
    private String userWallPicVo;
    private boolean sexCanModify;

    public String getUserAvatarVo() {
        return userAvatarVo;
    }

    public String getUserBaseInfoVo() {
        return userBaseInfoVo;
    }

    public String getUserWallPicVo() {
        return userWallPicVo;
    }

    public boolean isSexCanModify() {
        return sexCanModify;
    }
}
