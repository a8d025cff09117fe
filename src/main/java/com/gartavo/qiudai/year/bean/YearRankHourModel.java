/*
 * Read-only serializable data for one hour's room ranking. It holds the hour range, the ranked
 * rooms in list order, the previous top room, a minute count with its description, and the current
 * room's own entry. Nested classes hold each kind of room entry.
 */
package com.gartavo.qiudai.year.bean;

import java.io.Serializable;
import java.util.List;

/** The hour ranking: its time range, rooms in order, last hour's top room and its bonus, and our room. */
public class YearRankHourModel implements Serializable {
    private String hourRange;
    /**
     * Display order is the list order; rank is text, so nothing here sorts by it.
     */
    private List<RankListBean> rankList;
    private LastTopRoom lastTopRoom;
    /**
     * A whole number of minutes; shown alongside bufferDesc.
     */
    private int buffermMinute;
    private String bufferDesc;
    /**
     * May be null when absent from the data, like every object field here.
     */
    private CurrentRoomBean currentRoom;

    public String getHourRange() {
        return hourRange;
    }

    public List<RankListBean> getRankList() {
        return rankList;
    }

    public LastTopRoom getLastTopRoom() {
        return lastTopRoom;
    }

    public int getBuffermMinute() {
        return buffermMinute;
    }

    public String getBufferDesc() {
        return bufferDesc;
    }

    public CurrentRoomBean getCurrentRoom() {
        return currentRoom;
    }

    /**
     * Has the same fields as CurrentRoomBean but is a separate type, so the two are not
     * interchangeable.
     */
    public static class RankListBean implements Serializable {
        private String rank;
        private String roomPic;
        private String roomName;
        /**
         * Kept as a long, so large totals don't overflow an int.
         */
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

    /**
     * Carries its own hourRange, which is separate from the outer hourRange field.
     */
    public static class LastTopRoom implements Serializable {
        private String roomPic;
        private String roomName;
        private String hourRange;

        public String getRoomPic() {
            return roomPic;
        }

        public String getRoomName() {
            return roomName;
        }

        public String getHourRange() {
            return hourRange;
        }
    }
}
