/*
 * An immutable carrier of a room's id, background picture and name. All three are set once through
 * the constructor and read through getters.
 */
package com.gartavo.qiudai.guide.bean;

public class GuideTipsEvent {
    private String roomId;
    private String backgroundPic;
    private String roomName;

    public GuideTipsEvent(String roomId, String backgroundPic, String roomName) {
        this.roomId = roomId;
        this.backgroundPic = backgroundPic;
        this.roomName = roomName;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getBackgroundPic() {
        return backgroundPic;
    }

    public String getRoomName() {
        return roomName;
    }
}
