package com.gartavo.qiudai.main.model;

import java.io.Serializable;

public class DicBean implements Serializable {
    private String barrageConfig;
    private String godTrenchStatus;
    private int isNationShow;
    private String path;
    private String roleList;
    private String roomModeList;
    private long systemTime;

    public String getBarrageConfig() {
        return barrageConfig;
    }

    public String getGodTrenchStatus() {
        return godTrenchStatus;
    }

    public int getIsNationShow() {
        return isNationShow;
    }

    public String getPath() {
        return path;
    }

    public String getRoleList() {
        return roleList;
    }

    public String getRoomModeList() {
        return roomModeList;
    }

    public long getSystemTime() {
        return systemTime;
    }
}
