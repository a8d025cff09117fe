/*
 * Posted after each HomePlayerFragment load; success is false on error, on a failed reply, or when
 * the list is empty.
 */
package com.gartavo.qiudai.module.event;

public class HomeLoadingEvent {
    private boolean success;

    public HomeLoadingEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
