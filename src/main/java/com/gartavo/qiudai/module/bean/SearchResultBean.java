/*
 * Holds search results as a list of ChatroomsBean entries. Each entry has a room id, number and
 * name, plus three nested beans: ExtInfoBean with icon and ctype, BlackTeamRoomInfoBean with
 * categoryName, and DynamicInfoBean with pv. Every field of the nested classes has a setter.
 */
package com.gartavo.qiudai.module.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchResultBean implements Serializable {
    /**
     * Starts as an empty ArrayList, so a bean built directly can be iterated without a null check.
     * Code that sets the field can still replace it.
     */
    private List<ChatroomsBean> chatrooms = new ArrayList<>();

    public List<ChatroomsBean> getChatrooms() {
        return chatrooms;
    }

    /**
     * Every field has a setter, so an entry can be changed after creation.
     */
    public static class ChatroomsBean implements Serializable {
        private String roomid;
        private String roomNo;
        private String name;
        /**
         * The three nested beans may be null when absent, so check each before reading it.
         */
        private ExtInfoBean extInfo;
        private BlackTeamRoomInfoBean blackTeamRoomInfo;
        private DynamicInfoBean dynamicInfo;

        public String getRoomid() { return roomid; }
        public void setRoomid(String roomid) { this.roomid = roomid; }
        public String getRoomNo() { return roomNo; }
        public void setRoomNo(String roomNo) { this.roomNo = roomNo; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public ExtInfoBean getExtInfo() { return extInfo; }
        public void setExtInfo(ExtInfoBean extInfo) { this.extInfo = extInfo; }
        public BlackTeamRoomInfoBean getBlackTeamRoomInfo() { return blackTeamRoomInfo; }
        public void setBlackTeamRoomInfo(BlackTeamRoomInfoBean blackTeamRoomInfo) { this.blackTeamRoomInfo = blackTeamRoomInfo; }
        public DynamicInfoBean getDynamicInfo() { return dynamicInfo; }
        public void setDynamicInfo(DynamicInfoBean dynamicInfo) { this.dynamicInfo = dynamicInfo; }
    }

    public static class ExtInfoBean implements Serializable {
        private String icon;
        /**
         * An int code whose values are not defined in this class.
         */
        private int ctype;

        public String getIcon() { return icon; }
        public void setIcon(String icon) { this.icon = icon; }
        public int getCtype() { return ctype; }
        public void setCtype(int ctype) { this.ctype = ctype; }
    }

    /**
     * Carries only a category name.
     */
    public static class BlackTeamRoomInfoBean implements Serializable {
        private String categoryName;

        public String getCategoryName() { return categoryName; }
        public void setCategoryName(String categoryName) { this.categoryName = categoryName; }
    }

    public static class DynamicInfoBean implements Serializable {
        /**
         * A plain int with a setter.
         */
        private int pv;

        public int getPv() { return pv; }
        public void setPv(int pv) { this.pv = pv; }
    }
}
