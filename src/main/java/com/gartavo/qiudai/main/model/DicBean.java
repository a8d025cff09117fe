/*
 * Read-only dictionary of app-wide values: a barrage config, two int flags, the media path holder,
 * room roles, room modes, room types and a system time. With no setters, only deserialization
 * fills them; a field that was never filled stays null, or 0 for the numbers. The nested Path
 * class holds the two base paths.
 */
package com.gartavo.qiudai.main.model;

import com.netease.nim.uikit.mode.RoomModeBean;
import com.netease.nim.uikit.mode.RoomRoleBean;
import com.netease.nim.uikit.mode.RoomType;
import java.util.List;
import java.io.Serializable;

public class DicBean implements Serializable {
    /**
     * The element type is Object, so the shape of each entry is left to whatever deserializes it.
     */
    private List<Object> barrageConfig;
    private int godTrenchStatus;
    private int isNationShow;
    private Path path;
    private List<RoomRoleBean> roleList;
    private List<RoomModeBean> roomModeList;
    /** the room types (ctype) and their names, as the room rows and 房间分类 label them */
    private List<RoomType> roomTypeList;
    /**
     * Held as a long, so values beyond the int range fit.
     */
    private long systemTime;

    public List<Object> getBarrageConfig() {
        return barrageConfig;
    }

    public int getGodTrenchStatus() {
        return godTrenchStatus;
    }

    public int getIsNationShow() {
        return isNationShow;
    }

    public Path getPath() {
        return path;
    }

    public List<RoomRoleBean> getRoleList() {
        return roleList;
    }

    public List<RoomModeBean> getRoomModeList() {
        return roomModeList;
    }

    public List<RoomType> getRoomTypeList() {
        return roomTypeList;
    }

    public long getSystemTime() {
        return systemTime;
    }

    /** Where pictures and videos are served from. */
    public static class Path implements Serializable {
        /**
         * Both base paths are plain strings with no setters, read as given.
         */
        private String imgPath;
        private String baseVideoPath;

        public String getImgPath() {
            return imgPath;
        }

        public String getBaseVideoPath() {
            return baseVideoPath;
        }
    }
}
