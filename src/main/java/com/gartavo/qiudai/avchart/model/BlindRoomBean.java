/*
 * Holds a pair list, an rmode code and a BlindRoomInfoBean, read and replaced through plain
 * getters and setters that accept null and any int.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;
import java.util.List;

public class BlindRoomBean implements Serializable {
    /**
     * Kept apart from the pair list inside sdata; setting one leaves the other unchanged.
     */
    private List<CPPairSuccessedInfoBean> pair;
    private int rmode;
    private BlindRoomInfoBean sdata;

    public List<CPPairSuccessedInfoBean> getPair() {
        return pair;
    }

    public void setPair(List<CPPairSuccessedInfoBean> pair) {
        this.pair = pair;
    }

    public int getRmode() {
        return rmode;
    }

    public void setRmode(int rmode) {
        this.rmode = rmode;
    }

    public BlindRoomInfoBean getSdata() {
        return sdata;
    }

    public void setSdata(BlindRoomInfoBean sdata) {
        this.sdata = sdata;
    }
}
