/*
 * Read-only avatar and nick name strings, null unless filled reflectively or by deserialization.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class OnlineBean implements Serializable {
    private String avatar;
    private String nickName;

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }
}
