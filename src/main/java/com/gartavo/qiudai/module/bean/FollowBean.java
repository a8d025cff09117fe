/*
 * Holds a list of followed users as ContentBean entries, each with a uid, nickname, avatar picture
 * and an int relation code. The outer list has only a getter. Every entry field has a setter, so
 * entries can be edited in place.
 */
package com.gartavo.qiudai.module.bean;

import java.io.Serializable;
import java.util.List;

public class FollowBean implements Serializable {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean implements Serializable {
        private String uid;
        private String nickname;
        private String headPic;
        /**
         * An int code whose values are not defined in this class.
         */
        private int relation;

        public String getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadPic() {
            return headPic;
        }

        public int getRelation() {
            return relation;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        /**
         * Changes the entry in place, so any list holding it sees the new value without a reload.
         */
        public void setRelation(int relation) {
            this.relation = relation;
        }
    }
}
