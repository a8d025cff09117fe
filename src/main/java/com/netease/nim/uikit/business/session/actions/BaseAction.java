package com.netease.nim.uikit.business.session.actions;

import com.netease.nim.uikit.business.session.module.Container;

/** An entry of the input panel's action bar: its icon, title and what a click does in its container. */
public abstract class BaseAction {
    private final int iconResId;
    private final int titleId;
    private transient Container container;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public Container getContainer() {
        return container;
    }

    public void setContainer(Container container) {
        this.container = container;
    }

    public abstract void onClick();
}
