package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;
import java.util.Map;

public class BoardRoomInfoBean implements Serializable {
    private String answer;
    private String answerId;
    private Map<String, BoardRoomValueBean> data;
    private int index;
    private String rondaid;
    private String sessid;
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
}
