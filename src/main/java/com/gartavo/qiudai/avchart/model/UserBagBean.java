/*
 * Carries a user's bag as three lists: gifts, bottle types and box types. No setter or constructor
 * fills them, so each getter returns null until the fields are set from outside.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;
import java.util.List;

public class UserBagBean implements Serializable {
    private List<GiftBean> bagList;
    private List<BottleTypeBean> bottleList;
    private List<BoxTypeBean> boxList;

    public List<GiftBean> getBagList() {
        return bagList;
    }

    public List<BottleTypeBean> getBottleList() {
        return bottleList;
    }

    public List<BoxTypeBean> getBoxList() {
        return boxList;
    }
}
