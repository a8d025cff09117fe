package com.gartavo.qiudai.module.bean;

import java.io.Serializable;

public class LookAtMeBean implements Serializable {
    private String page;
    private String todayCount;
    private String totalCount;

    public String getPage() {
        return page;
    }

    public String getTodayCount() {
        return todayCount;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public static class PageBean implements Serializable {
    }
}
