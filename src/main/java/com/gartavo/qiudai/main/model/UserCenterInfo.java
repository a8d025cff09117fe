/*
 * Read-only wrapper of the user-center answer: avatar review, base profile, wall picture review,
 * and whether sex may be changed. MineFragment reads only getUserBaseInfoVo and treats a null
 * there as "keep the saved values".
 */
package com.gartavo.qiudai.main.model;

import java.io.Serializable;

public class UserCenterInfo implements Serializable {
    private UserAvatarReviewBean userAvatarVo;
    private UserBaseInfoV4 userBaseInfoVo;
    private UserAvatarWallReviewBean userWallPicVo;
    private boolean sexCanModify;

    public UserAvatarReviewBean getUserAvatarVo() {
        return userAvatarVo;
    }

    public UserBaseInfoV4 getUserBaseInfoVo() {
        return userBaseInfoVo;
    }

    public UserAvatarWallReviewBean getUserWallPicVo() {
        return userWallPicVo;
    }

    public boolean isSexCanModify() {
        return sexCanModify;
    }
}
