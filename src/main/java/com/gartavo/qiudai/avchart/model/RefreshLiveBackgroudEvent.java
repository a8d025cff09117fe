/*
 * Immutable event carrying one name string, set only by the constructor.
 */
package com.gartavo.qiudai.avchart.model;

public class RefreshLiveBackgroudEvent {
    private String name;

    public RefreshLiveBackgroudEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
