/*
 * A backing-music song with its length, file url, id, a local flag and its place in the play list;
 * only that place can be set. It is Serializable, so it can travel in an Intent or Bundle.
 */
package com.gartavo.qiudai.avchart.backing;

import java.io.Serializable;

public class Music implements Serializable {
    private int duration;
    private String fileUrl;
    private String id;
    private boolean local;
    /** The song's place in the play list. */
    private int pIndex;

    public int getDuration() {
        return duration;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getId() {
        return id;
    }

    public boolean isLocal() {
        return local;
    }

    public int getpIndex() {
        return pIndex;
    }

    public void setpIndex(int pIndex) {
        this.pIndex = pIndex;
    }
}
