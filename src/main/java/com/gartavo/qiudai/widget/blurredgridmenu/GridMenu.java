package com.gartavo.qiudai.widget.blurredgridmenu;

/** An entry of the grid menu: its title, icon and unread count. */
public class GridMenu {
    private final String title;
    private final int icon;
    private int unread;

    public GridMenu(String title, int icon, int unread) {
        this.title = title;
        this.icon = icon;
        this.unread = unread;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }
}
