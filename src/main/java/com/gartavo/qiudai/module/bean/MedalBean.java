/*
 * Describes one medal: name, picture, a lit flag and an `me` flag.
 */
package com.gartavo.qiudai.module.bean;

import java.io.Serializable;

public class MedalBean implements Serializable {
    private String name;
    private String staticPicLuxury;
    private boolean light;
    private boolean me;

    public String getName() {
        return name;
    }

    public String getStaticPicLuxury() {
        return staticPicLuxury;
    }

    /** Whether the user has earned (lit) this medal. */
    public boolean isLight() {
        return light;
    }

    public boolean isMe() {
        return me;
    }

    /**
     * me is the only field that can be set after creation.
     */
    public void setMe(boolean me) {
        this.me = me;
    }
}
