/*
 * Holds a list of rooms. Each ContentBean has an id, name, room number and an ExtInfo from the
 * avchart model package, all read-only.
 */
package com.gartavo.qiudai.module.bean;

import com.gartavo.qiudai.avchart.model.ExtInfo;
import java.util.List;
import java.io.Serializable;

public class RoomListBean implements Serializable {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean implements Serializable {
        private String roomid;
        private String name;
        private String roomNo;
        /**
         * This is the avchart model ExtInfo, a different type from MyPropsBean.ExtInfo and
         * SearchResultBean.ExtInfoBean.
         */
        private ExtInfo extInfo;

        public String getRoomid() {
            return roomid;
        }

        public String getName() {
            return name;
        }

        public String getRoomNo() {
            return roomNo;
        }

        public ExtInfo getExtInfo() {
            return extInfo;
        }
    }
}
