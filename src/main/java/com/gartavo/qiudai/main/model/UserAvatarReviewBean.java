/*
 * Read-only avatar review record: the avatar, the review remark, an int status and an int count of
 * days until the next avatar request.
 */
package com.gartavo.qiudai.main.model;

import java.io.Serializable;

public class UserAvatarReviewBean implements Serializable {
    private String avatar;
    private String avatarRemark;
    private int avatarStatus;
    private int nextAvatarApplyDay;

    public String getAvatar() {
        return avatar;
    }

    public String getAvatarRemark() {
        return avatarRemark;
    }

    public int getAvatarStatus() {
        return avatarStatus;
    }

    public int getNextAvatarApplyDay() {
        return nextAvatarApplyDay;
    }
}
