/*
 * Per-seat channel settings: account, index, enabled and disAudio flags, microphone, nick, type,
 * volumn, and version and client strings. Most fields are write-only here; only account, index,
 * enabled and disAudio can be read back.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class ChannelConfig implements Serializable {
    private String account;
    private int index;
    /**
     * Booleans start false, so a fresh config is not enabled and has disAudio off until set.
     */
    private boolean enabled;
    /**
     * Renaming this underscore field changes the computed serialVersionUID, because no explicit
     * one is declared.
     */
    private String android_version;
    private String client;
    private boolean disAudio;
    private boolean microphone;
    private String nick;
    private int type;
    /**
     * volumn is stored as given; no range is enforced, so negative or large values pass through.
     */
    private int volumn;

    public String getAccount() {
        return account;
    }

    public int getIndex() {
        return index;
    }

    public boolean isDisAudio() {
        return disAudio;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAndroid_version(String android_version) {
        this.android_version = android_version;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setDisAudio(boolean disAudio) {
        this.disAudio = disAudio;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMicrophone(boolean microphone) {
        this.microphone = microphone;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVolumn(int volumn) {
        this.volumn = volumn;
    }
}
