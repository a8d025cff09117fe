/*
 * Mutable data holder for a god's profile. focusStatus is an int flag whose values come from the
 * server; nothing here interprets them.
 */
package com.netease.nim.uikit.mode;

/** A god's (companion's) public profile. */
public class GodDetailBean {
    /**
     * A string id, matching the otherUid string that RequestClient.getGodDetailV4 sends.
     */
    private String uid;
    private String headPic;
    private String nickName;
    private int focusStatus;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getFocusStatus() {
        return focusStatus;
    }

    public void setFocusStatus(int focusStatus) {
        this.focusStatus = focusStatus;
    }
}
