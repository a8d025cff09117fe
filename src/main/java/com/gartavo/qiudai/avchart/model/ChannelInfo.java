/*
 * Describes one channel: id, name, push and pull URLs, and a list of ChannelConfig entries, plus
 * creator, cid, master_type and version strings. Id, name, URLs and config can be read back; the
 * last four can only be set.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;
import java.util.List;

public class ChannelInfo implements Serializable {
    private String channelId;
    private String channelName;
    /**
     * setConfig keeps the caller's list by reference, so later edits to that list show through
     * getConfig; it is null until set.
     */
    private List<ChannelConfig> config;
    private String pushUrl;
    /**
     * pushUrl and rtmpPullUrl are separate strings; nothing ties them together or checks their
     * form.
     */
    private String rtmpPullUrl;
    private String android_version;
    private String cid;
    private String creator;
    /**
     * master_type is a string, not a number, so compare it as text.
     */
    private String master_type;

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public List<ChannelConfig> getConfig() {
        return config;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public String getRtmpPullUrl() {
        return rtmpPullUrl;
    }

    public void setAndroid_version(String android_version) {
        this.android_version = android_version;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setConfig(List<ChannelConfig> config) {
        this.config = config;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setMaster_type(String master_type) {
        this.master_type = master_type;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public void setRtmpPullUrl(String rtmpPullUrl) {
        this.rtmpPullUrl = rtmpPullUrl;
    }
}
