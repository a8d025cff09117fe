/*
 * Immutable event. position picks the tab whose fragment reacts, and type 2 asks for the next page
 * while any other type reloads.
 */
package com.gartavo.qiudai.module.event;

public class HomeCategoryRefreshEvent {
    private int type;
    private int position;

    public HomeCategoryRefreshEvent(int type, int position) {
        this.type = type;
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }
}
