/*
 * Holds an area's code, index and name as strings. Nothing in the class sets them, so they come
 * from outside, such as deserialization.
 */
package com.gartavo.qiudai.module.bean;

import java.io.Serializable;

public class AreaPositionBean implements Serializable {
    private String code;
    private String index;
    private String name;

    public String getCode() {
        return code;
    }

    public String getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }
}
