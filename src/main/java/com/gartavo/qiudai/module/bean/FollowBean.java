package com.gartavo.qiudai.module.bean;

import java.io.Serializable;
import java.util.List;

public class FollowBean implements Serializable {
    private List<FollowBean.ContentBean> content;

    public List<FollowBean.ContentBean> getContent() {
        return content;
    }

    public static class ContentBean implements Serializable {
    }
}
