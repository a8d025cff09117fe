/*
 * Immutable request to switch the main tab. No constructor sets chatIndex, so it stays 0.
 */
package com.gartavo.qiudai.module.event;

public class MainTabEvent {
    private int tabIndex;
    private int chatIndex;
    private String categoryId;

    public int getTabIndex() {
        return tabIndex;
    }

    public int getChatIndex() {
        return chatIndex;
    }

    public String getCategoryId() {
        return categoryId;
    }

    /**
     * Leaves categoryId null.
     */
    public MainTabEvent(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public MainTabEvent(int tabIndex, String categoryId) {
        this.tabIndex = tabIndex;
        this.categoryId = categoryId;
    }
}
