/*
 * Holds start and end int arrays, stored and returned by reference, so later writes to them show
 * here. Array lengths go unchecked.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class PointLocationBean implements Serializable {
    private int[] end;
    private int[] start;

    public int[] getEnd() {
        return end;
    }

    public int[] getStart() {
        return start;
    }

    public void setEnd(int[] end) {
        this.end = end;
    }

    public void setStart(int[] start) {
        this.start = start;
    }
}
