/*
 * Only a getter exists, so a new instance reports show as false.
 */
package com.gartavo.qiudai.module.event;

public class AccompanyShowEvent {
    private boolean show;

    public boolean isShow() {
        return show;
    }
}
