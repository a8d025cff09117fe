package com.gartavo.qiudai.module.event;

public class HomeLoadingEvent {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
