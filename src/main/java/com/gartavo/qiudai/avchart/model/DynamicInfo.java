/*
 * Holds a pv string and a nested HostessInfo with avatar and nickname. All are read-only, so null
 * unless filled reflectively.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class DynamicInfo implements Serializable {
    private String pv;
    private HostessInfo hostessInfo;

    public String getPv() {
        return pv;
    }

    /** The room's host, shown on the room's card. */
    public HostessInfo getHostessInfo() {
        return hostessInfo;
    }

    /**
     * Static nested, so it can be built without an outer DynamicInfo; it must stay Serializable
     * for the outer object to serialize.
     */
    public static class HostessInfo implements Serializable {
        private String avatar;
        private String nickname;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
