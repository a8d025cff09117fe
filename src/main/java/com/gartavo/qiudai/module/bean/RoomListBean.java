package com.gartavo.qiudai.module.bean;

import java.io.Serializable;

public class RoomListBean implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }

    public static class ContentBean implements Serializable {
    }
}
