package com.gartavo.qiudai.module.bean;

import java.io.Serializable;

public class RoomRedPackageBean implements Serializable {
    private String packageEntity;
    private boolean ifOpen;

    public String getPackageEntity() {
        return packageEntity;
    }

    public boolean isIfOpen() {
        return ifOpen;
    }
}
