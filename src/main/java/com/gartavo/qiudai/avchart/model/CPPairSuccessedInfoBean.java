/*
 * Holds one matched pair record: two user id strings, a grade, a mobile URL string and a room id,
 * each set and read with no checks.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class CPPairSuccessedInfoBean implements Serializable {
    /**
     * Nothing ties cpUid to uid, and null or identical values are accepted for both.
     */
    private String cpUid;
    private int grade;
    private String mobileUrl;
    private String uid;
    private String roomId;

    public String getCpUid() {
        return cpUid;
    }

    public void setCpUid(String cpUid) {
        this.cpUid = cpUid;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getMobileUrl() {
        return mobileUrl;
    }

    public void setMobileUrl(String mobileUrl) {
        this.mobileUrl = mobileUrl;
    }


    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
