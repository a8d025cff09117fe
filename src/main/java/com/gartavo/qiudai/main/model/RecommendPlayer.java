/*
 * Read-only recommended player: uid, nickname, avatar, category name and video URL, all strings
 * with no setters.
 */
package com.gartavo.qiudai.main.model;

import java.io.Serializable;

public class RecommendPlayer implements Serializable {
    private String uid;
    private String nickname;
    private String avatar;
    private String categoryName;
    private String videoUrl;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
