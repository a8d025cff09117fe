/*
 * Serializable data for the stage ranking, meant for a multi-type list. The outer object holds the
 * ranked rooms, the promotion count, the stage end time and the current room. Each RankListBean is
 * either a room row or a marker row, told apart by getItemType, which the list adapter uses to
 * pick the row layout. The marker carries copies of the stage fields through its setters, so one
 * row can show them.
 */
package com.gartavo.qiudai.year.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/** The stage ("rise") ranking: rooms in order, how many go on, when the stage ends, and our room. */
public class YearRankModel implements Serializable {
    private List<RankListBean> rankList;
    /**
     * The same value can be copied into a marker item through RankListBean.setPromoteRoomCount.
     */
    private int promoteRoomCount;
    private long stageEndTimeStamp;
    private CurrentRoomBean currentRoom;

    public List<RankListBean> getRankList() {
        return rankList;
    }

    public int getPromoteRoomCount() {
        return promoteRoomCount;
    }

    public long getStageEndTimeStamp() {
        return stageEndTimeStamp;
    }

    public CurrentRoomBean getCurrentRoom() {
        return currentRoom;
    }

    /** A ranked room (item type 0), or the promotion line (item type 1) carrying the stage data. */
    public static class RankListBean implements Serializable, MultiItemEntity {
        private String rank;
        private String roomPic;
        private String roomName;
        private long amount;

        public String getRank() {
            return rank;
        }

        public String getRoomPic() {
            return roomPic;
        }

        public String getRoomName() {
            return roomName;
        }

        public long getAmount() {
            return amount;
        }
        /**
         * Defaults to 0, so every item from the data is a room row until setItemType changes it.
         */
        private int itemType;
        private int promoteRoomCount;
        private long stageEndTimeStamp;

        @Override
        public int getItemType() {
            // Required by MultiItemEntity; the list adapter uses it to pick the row layout.
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public int getPromoteRoomCount() {
            return promoteRoomCount;
        }

        /**
         * Set on the marker item from the outer model's promoteRoomCount.
         */
        public void setPromoteRoomCount(int promoteRoomCount) {
            this.promoteRoomCount = promoteRoomCount;
        }

        public long getStageEndTimeStamp() {
            return stageEndTimeStamp;
        }

        /**
         * Set on the marker item from the outer model's stageEndTimeStamp.
         */
        public void setStageEndTimeStamp(long stageEndTimeStamp) {
            this.stageEndTimeStamp = stageEndTimeStamp;
        }
    }

    /**
     * Has the same fields as the room rows but is not a MultiItemEntity, so it can't be put in the
     * ranked list as is.
     */
    public static class CurrentRoomBean implements Serializable {
        private String rank;
        private String roomPic;
        private String roomName;
        private long amount;

        public String getRank() {
            return rank;
        }

        public String getRoomPic() {
            return roomPic;
        }

        public String getRoomName() {
            return roomName;
        }

        public long getAmount() {
            return amount;
        }
    }
}
