package com.gartavo.qiudai.avchart.backing;

import java.io.Serializable;

public class Music implements Serializable {
    private int duration;
    private String fileUrl;
    private String id;
    private boolean local;

    public int getDuration() {
        return duration;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getId() {
        return id;
    }

    public boolean isLocal() {
        return local;
    }
}
