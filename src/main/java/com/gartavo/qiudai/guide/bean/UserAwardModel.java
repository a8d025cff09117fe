/*
 * A Serializable award entry exposing a remark text and a cover, both read-only here.
 */
package com.gartavo.qiudai.guide.bean;

import java.io.Serializable;

public class UserAwardModel implements Serializable {
    private String remark;
    private String cover;

    public String getRemark() {
        return remark;
    }

    public String getCover() {
        return cover;
    }
}
