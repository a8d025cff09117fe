package com.gartavo.qiudai.avchart.model;

public class RefreshLiveBackgroudEvent {
    private String name;

    public String getName() {
        return name;
    }
}
