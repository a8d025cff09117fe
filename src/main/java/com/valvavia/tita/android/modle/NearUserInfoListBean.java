/*
 * Wraps a list of NearUserInfoBean entries. The getter returns the stored list itself, which is
 * null until set.
 */
package com.valvavia.tita.android.modle;

import java.io.Serializable;
import java.util.List;

/**
 * 周围用户实体类的集合
 */
public class NearUserInfoListBean implements Serializable {


    private static final long serialVersionUID = 1L;
    private List<NearUserInfoBean> nearUserInfoList;//周围人集合

    public List<NearUserInfoBean> getNearUserInfoList() {
        return nearUserInfoList;
    }

    public void setNearUserInfoList(List<NearUserInfoBean> nearUserInfoList) {
        this.nearUserInfoList = nearUserInfoList;
    }

}
