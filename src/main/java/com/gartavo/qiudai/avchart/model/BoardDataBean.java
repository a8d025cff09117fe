/*
 * Wraps one data string, exposed through a getter only.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class BoardDataBean implements Serializable {
    private String data;

    public String getData() {
        return data;
    }
}
