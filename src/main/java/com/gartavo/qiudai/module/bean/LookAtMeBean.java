/*
 * Holds who looked at the user. It has today's and total counts as strings and a page whose list
 * gives each visitor's uid, avatar, nickname and look time. Callers reach the entries through
 * getPage().getList(), and either step may be null when absent.
 */
package com.gartavo.qiudai.module.bean;

import java.io.Serializable;
import java.util.List;

public class LookAtMeBean implements Serializable {
    private PageBean page;
    /**
     * Both counts are strings, so they must be parsed before any arithmetic.
     */
    private String todayCount;
    private String totalCount;

    public PageBean getPage() {
        return page;
    }

    public String getTodayCount() {
        return todayCount;
    }

    public String getTotalCount() {
        return totalCount;
    }

    /**
     * Nested one level so the list sits under a page object.
     */
    public static class PageBean implements Serializable {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String fromUid;
            private String avatar;
            private String nickname;
            private String lookTime;

            public String getFromUid() {
                return fromUid;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public String getLookTime() {
                return lookTime;
            }
        }
    }
}
