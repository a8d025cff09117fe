/*
 * Read-only review record for a wall picture: the picture, its remark and an int status.
 */
package com.gartavo.qiudai.main.model;

import java.io.Serializable;

public class UserAvatarWallReviewBean implements Serializable {
    private String wallPic;
    private String wallPicRemark;
    private int wallPicStatus;

    public String getWallPic() {
        return wallPic;
    }

    public String getWallPicRemark() {
        return wallPicRemark;
    }

    public int getWallPicStatus() {
        return wallPicStatus;
    }
}
