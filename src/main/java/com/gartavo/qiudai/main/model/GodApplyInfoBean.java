/*
 * Read-only holder of an int status and a remark string, with no setters.
 */
package com.gartavo.qiudai.main.model;

import java.io.Serializable;

public class GodApplyInfoBean implements Serializable {
    private String remark;
    private int status;

    public String getRemark() {
        return remark;
    }

    public int getStatus() {
        return status;
    }
}
