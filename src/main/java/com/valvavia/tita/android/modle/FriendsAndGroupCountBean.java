/*
 * Holds two int counters, fc and gc, with getters and setters; both read as 0 until set.
 */
package com.valvavia.tita.android.modle;

import java.io.Serializable;

/**
 * 好友统计bean
 *
 */
public class FriendsAndGroupCountBean implements Serializable {
    private int fc;
    private int gc;

    public int getFc() {
        return fc;
    }

    public void setFc(int fc) {
        this.fc = fc;
    }

    public int getGc() {
        return gc;
    }

    public void setGc(int gc) {
        this.gc = gc;
    }
}
