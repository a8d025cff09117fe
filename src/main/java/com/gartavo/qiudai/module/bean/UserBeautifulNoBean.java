/*
 * Holds one special user number: its name, level, id and display picture address. All are strings
 * that default to null, with plain getters and setters.
 */
package com.gartavo.qiudai.module.bean;

public class UserBeautifulNoBean {
    private String noName; //靓号名称
    /**
     * The level is a String, not a number, so ordering levels would need parsing first.
     */
    private String noLevel; //等级
    private String noId; //靓号id
    private String effectPicAndroid; //展示图

    public String getEffectPicAndroid() {
        return effectPicAndroid;
    }

    public void setEffectPicAndroid(String effectPicAndroid) {
        this.effectPicAndroid = effectPicAndroid;
    }

    public String getNoId() {
        return noId;
    }

    public void setNoId(String noId) {
        this.noId = noId;
    }

    public String getNoLevel() {
        return noLevel;
    }

    public void setNoLevel(String noLevel) {
        this.noLevel = noLevel;
    }

    public String getNoName() {
        return noName;
    }

    public void setNoName(String noName) {
        this.noName = noName;
    }
}
