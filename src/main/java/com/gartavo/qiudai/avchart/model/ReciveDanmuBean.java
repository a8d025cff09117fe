/*
 * Carries one barrage message: an action string, a rule id, the text and two style strings, all
 * stored and returned unchanged.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class ReciveDanmuBean implements Serializable {
    /**
     * Stored as given; setAction accepts any string, including null.
     */
    private String action;

    private int barrageId;  //弹幕规则id

    private String msg;   //文字内容

    private String style;   //模板样式分组

    private String toolNo; //弹幕样式

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getToolNo() {
        return toolNo;
    }

    public void setToolNo(String toolNo) {
        this.toolNo = toolNo;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * A primitive int id that reads 0 when it has never been set.
     */
    public int getBarrageId() {
        return barrageId;
    }

    public void setBarrageId(int barrageId) {
        this.barrageId = barrageId;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }


}
