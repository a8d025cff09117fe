/*
 * Holds one int grade, read-only and 0 when absent.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class BoardRoomValueBean implements Serializable {
    private int grade;

    public int getGrade() {
        return grade;
    }
}
