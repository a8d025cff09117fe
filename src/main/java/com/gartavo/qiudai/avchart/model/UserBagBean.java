package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;
import java.util.List;

public class UserBagBean implements Serializable {
    private String bagList;
    private List<BottleTypeBean> bottleList;
    private List<BoxTypeBean> boxList;

    public String getBagList() {
        return bagList;
    }

    public List<BottleTypeBean> getBottleList() {
        return bottleList;
    }

    public List<BoxTypeBean> getBoxList() {
        return boxList;
    }
}
