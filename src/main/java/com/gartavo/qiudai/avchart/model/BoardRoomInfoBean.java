/*
 * Mutable state of one board round: answer text and id, an index, rondaid, sessid, an int state
 * and a map from string keys to BoardRoomValueBean grades. Every field has a getter and setter, so
 * code can rebuild it piece by piece.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;
import java.util.Map;

public class BoardRoomInfoBean implements Serializable {
    private String answer;
    private String answerId;
    /**
     * The map is held by reference: setData keeps the caller's map and getData hands it back, so
     * edits through either side show in both; it is null until set.
     */
    private Map<String, BoardRoomValueBean> data;
    private int index;
    private String rondaid;
    private String sessid;
    /**
     * state is 0 until set, and no value is checked.
     */
    private int state;

    public String getAnswer() {
        return answer;
    }

    public String getAnswerId() {
        return answerId;
    }

    public Map<String, BoardRoomValueBean> getData() {
        return data;
    }

    public int getIndex() {
        return index;
    }

    public String getRondaid() {
        return rondaid;
    }

    public String getSessid() {
        return sessid;
    }

    public int getState() {
        return state;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public void setData(Map<String, BoardRoomValueBean> data) {
        this.data = data;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setRondaid(String rondaid) {
        this.rondaid = rondaid;
    }

    public void setSessid(String sessid) {
        this.sessid = sessid;
    }

    public void setState(int state) {
        this.state = state;
    }
}
