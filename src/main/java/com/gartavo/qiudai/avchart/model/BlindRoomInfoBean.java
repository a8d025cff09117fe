/*
 * Carries a room's id, state code, per-participant heart values, selection map and matched pairs,
 * and every accessor reads or replaces one field directly with no validation.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class BlindRoomInfoBean implements Serializable {
    private String sessid;//房间id
    /**
     * setState stores any int, so nothing here limits the value to the listed codes.
     */
    private int state; //房间状态 0-准备状态 1-游戏中 2-结束游戏
    private HashMap<String, BlindRoomHeartValueBean> data;//参与者心动值 key 男， value女
    private HashMap<String, String> selected;//选中状态
    private List<CPPairSuccessedInfoBean> pair;//配对成功的人

    public String getSessid() {
        return sessid;
    }

    public void setSessid(String sessid) {
        this.sessid = sessid;
    }


    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Returns the stored map itself, so a caller's put or remove changes this bean's contents.
     */
    public HashMap<String, BlindRoomHeartValueBean> getData() {
        return data;
    }

    public void setData(HashMap<String, BlindRoomHeartValueBean> data) {
        this.data = data;
    }

    public HashMap<String, String> getSelected() {
        return selected;
    }

    public void setSelected(HashMap<String, String> selected) {
        this.selected = selected;
    }

    public List<CPPairSuccessedInfoBean> getPair() {
        return pair;
    }

    public void setPair(List<CPPairSuccessedInfoBean> pair) {
        this.pair = pair;
    }
}
