package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

/**
 * Serializable banner entry with name, id, picture and link strings; it has getters only, with no
 * setters or constructor arguments.
 */
public class ActivityBean implements Serializable {
    private String bannerName;
    private String id;
    private String pic;
    private String url;

    public String getBannerName() {
        return bannerName;
    }

    public String getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }
}
