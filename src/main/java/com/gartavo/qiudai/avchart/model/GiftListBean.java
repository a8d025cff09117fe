/*
 * Groups gifts under one type: an int id, a type name and a list of GiftBean entries. All three
 * can be read and set.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;
import java.util.List;

public class GiftListBean implements Serializable {
    private int giftTypeId;
    private String giftTypeName;
    /**
     * The list is stored by reference: setGiftWebVoList keeps the caller's list, so edits on
     * either side are shared. It is null until set.
     */
    private List<GiftBean> giftWebVoList;

    public int getGiftTypeId() {
        return giftTypeId;
    }

    public List<GiftBean> getGiftWebVoList() {
        return giftWebVoList;
    }

    public void setGiftTypeId(int giftTypeId) {
        this.giftTypeId = giftTypeId;
    }

    public void setGiftWebVoList(List<GiftBean> giftWebVoList) {
        this.giftWebVoList = giftWebVoList;
    }

    public String getGiftTypeName() {
        return giftTypeName;
    }

    public void setGiftTypeName(String giftTypeName) {
        this.giftTypeName = giftTypeName;
    }
}
