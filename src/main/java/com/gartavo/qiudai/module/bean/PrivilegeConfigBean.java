/*
 * Holds five privilege settings as read-only strings: charm, chat, enterRoom, stateHide and
 * wealth.
 */
package com.gartavo.qiudai.module.bean;

import java.io.Serializable;

public class PrivilegeConfigBean implements Serializable {
    private String charm;
    private String chat;
    private String enterRoom;
    private String stateHide;
    private String wealth;

    public String getCharm() {
        return charm;
    }

    public String getChat() {
        return chat;
    }

    public String getEnterRoom() {
        return enterRoom;
    }

    public String getStateHide() {
        return stateHide;
    }

    public String getWealth() {
        return wealth;
    }
}
