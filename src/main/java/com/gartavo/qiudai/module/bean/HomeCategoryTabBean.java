/*
 * Names a tab and says whether it shows a badge of a given int type.
 */
package com.gartavo.qiudai.module.bean;

import java.io.Serializable;

public class HomeCategoryTabBean implements Serializable {
    private String name;
    private boolean showBga;
    private int bgaType;

    /**
     * Leaves showBga false and bgaType 0, so the tab shows no badge.
     */
    public HomeCategoryTabBean(String name) {
        this.name = name;
    }

    /**
     * Use this constructor for tabs that carry a badge.
     */
    public HomeCategoryTabBean(String name, boolean showBga, int bgaType) {
        this.name = name;
        this.showBga = showBga;
        this.bgaType = bgaType;
    }

    public String getName() {
        return name;
    }

    public boolean isShowBga() {
        return showBga;
    }

    public int getBgaType() {
        return bgaType;
    }
}
