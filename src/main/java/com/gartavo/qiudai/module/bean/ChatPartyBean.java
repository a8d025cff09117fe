/*
 * Carries an int ctype and a list of avatar strings. Neither is set here, so avatarList may be
 * null.
 */
package com.gartavo.qiudai.module.bean;

import java.io.Serializable;
import java.util.List;

public class ChatPartyBean implements Serializable {
    private int ctype;
    private List<String> avatarList;

    public int getCtype() {
        return ctype;
    }

    public List<String> getAvatarList() {
        return avatarList;
    }
}
