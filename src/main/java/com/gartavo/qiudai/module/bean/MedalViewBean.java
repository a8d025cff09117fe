/*
 * Groups a medal page's data: a dress list, the full medal list and a header Info. Every list
 * holds MedalBean, so a medal's lit state is read through isLight.
 */
package com.gartavo.qiudai.module.bean;

import java.io.Serializable;
import java.util.List;

public class MedalViewBean implements Serializable {
    /**
     * Uses the same MedalBean type as medalList.
     */
    private List<MedalBean> dressList;
    private List<MedalBean> medalList;
    private Info info;

    public List<MedalBean> getDressList() {
        return dressList;
    }

    /** Every medal, lit or not. */
    public List<MedalBean> getMedalList() {
        return medalList;
    }

    public Info getInfo() {
        return info;
    }

    /** The medal counts and renown shown in the page header. */
    public static class Info implements Serializable {
        /**
         * medalNum, medalCount and renown are plain ints with no setters.
         */
        private int medalNum;
        private int medalCount;
        private int renown;

        public int getMedalNum() {
            return medalNum;
        }

        public int getMedalCount() {
            return medalCount;
        }

        public int getRenown() {
            return renown;
        }
    }
}
