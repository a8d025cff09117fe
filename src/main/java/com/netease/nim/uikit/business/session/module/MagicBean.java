/*
 * A serializable data holder for one magic expression, with getters and setters for its id, name,
 * picture and local flag; the picker views show its name and report its id.
 */
package com.netease.nim.uikit.business.session.module;

import java.io.Serializable;

/** A magic expression: its id, name, picture and whether it is drawn from local art. */
public class MagicBean implements Serializable {
    private String id;
    private String name;
    private String pic;
    /**
     * Stays false until setLocal is called.
     */
    private boolean local;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }
}
