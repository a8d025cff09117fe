/*
 * Process-wide static storage for the app's session state: the application context, the IM
 * account, the current room, dictionary lists, time offsets and many status flags. Every member is
 * static, so each value is shared by all callers and lasts until it is overwritten or the process
 * ends. Nothing here loads or saves; callers must set each value before others read it, and until
 * then object fields read as null, numbers as 0 and booleans as false, with roomTypes and
 * useNewDice as exceptions.
 */
package com.netease.nim.uikit;

import android.content.Context;

import com.netease.nim.uikit.mode.RoomModeBean;
import com.netease.nim.uikit.mode.RoomRoleBean;
import com.netease.nim.uikit.mode.RoomType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** In-memory state of the running app: context, IM account, current room, dictionary and flags. */
public class DemoCache {
    /**
     * Always an application context when set, never an activity; see setContext.
     */
    private static Context context;
    private static String account;

    private static String roomId;
    private static String roomName;
    private static String roomIcon;
    private static String lastEnterRoomId;
    /**
     * Starts as an empty list, unlike the other lists, so getRoomTypes returns empty, not null,
     * before it is set.
     */
    private static List<RoomType> roomTypes = new ArrayList<>();
    private static List<RoomModeBean> roomModes;
    private static List<RoomRoleBean> roomRoles;
    /**
     * Element types are not fixed, so readers must cast each element.
     */
    private static List<?> danmuLevel;
    private static List<?> danmuLevelV2;
    private static Map<String, String> magics;
    private static int godTrenchStatus;
    /** Server time minus local time, in ms. */
    private static long timeDiffWithServer;
    private static long lastReportOnlineTime;
    private static long timeForLoginValideCode;
    private static int wealthLevel;
    /**
     * One final instance for the whole process; callers change its city code in place instead of
     * replacing it.
     */
    private static final LocationBean locationBean = new LocationBean();

    private static int phoneBindState;
    private static String bindPhone;
    private static int sysYouth;
    private static int isSetYouth;
    private static int youthStatus;
    private static int isDayYouthOpen;
    private static boolean isShowYouthDialog;
    private static boolean isPerfectData;
    private static boolean isShowNewGift;
    /**
     * The only flag that defaults to true.
     */
    private static boolean useNewDice = true;
    private static boolean openBottleNoRemind;

    /** Newest year-event hour notice seen. */
    public static long yearHourTime;
    /** "0" when the user enters a room for the first time (getFirstRoom). */
    public static String isFirstEnterRoom;
    public static boolean isShowGuideDialog;
    public static boolean isNewUserFollowChat;
    public static boolean isNewUserShowGift;

    /** Where the app's own location fix is kept. */
    public static class LocationBean {
        private String cityCode;

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        // Calling getApplicationContext keeps no activity alive through this static field; the
        // argument must not be null.
        DemoCache.context = context.getApplicationContext();
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    public static String getRoomId() {
        return roomId;
    }

    public static void setRoomId(String roomId) {
        DemoCache.roomId = roomId;
    }

    public static void setRoomName(String roomName) {
        DemoCache.roomName = roomName;
    }

    public static void setRoomIcon(String roomIcon) {
        DemoCache.roomIcon = roomIcon;
    }

    public static void setLastEnterRoomId(String lastEnterRoomId) {
        DemoCache.lastEnterRoomId = lastEnterRoomId;
    }

    public static List<RoomType> getRoomTypes() {
        return roomTypes;
    }

    public static void setRoomTypes(List<RoomType> roomTypes) {
        DemoCache.roomTypes = roomTypes;
    }

    public static List<RoomModeBean> getRoomModes() {
        return roomModes;
    }

    public static void setRoomModes(List<RoomModeBean> roomModes) {
        DemoCache.roomModes = roomModes;
    }

    public static List<RoomRoleBean> getRoomRoles() {
        return roomRoles;
    }

    public static void setRoomRoles(List<RoomRoleBean> roomRoles) {
        DemoCache.roomRoles = roomRoles;
    }

    /** The danmu (barrage) price levels, from the dictionary or the user's bullet list. */
    public static List<?> getDanmuLevel() {
        return danmuLevel;
    }

    public static void setDanmuLevel(List<?> danmuLevel) {
        DemoCache.danmuLevel = danmuLevel;
    }

    public static void setDanmuLevelV2(List<?> danmuLevel) {
        DemoCache.danmuLevelV2 = danmuLevel;
    }

    /** Magic emoji name ("[name]") to picture. */
    public static void setMagics(Map<String, String> magics) {
        DemoCache.magics = magics;
    }

    public static void setGodTrenchStatus(int godTrenchStatus) {
        DemoCache.godTrenchStatus = godTrenchStatus;
    }

    public static long getTimeDiffWithServer() {
        return timeDiffWithServer;
    }

    public static void setTimeDiffWithServer(long timeDiffWithServer) {
        DemoCache.timeDiffWithServer = timeDiffWithServer;
    }

    public static long getLastReportOnlineTime() {
        return lastReportOnlineTime;
    }

    public static void setLastReportOnlineTime(long lastReportOnlineTime) {
        DemoCache.lastReportOnlineTime = lastReportOnlineTime;
    }

    public static long getTimeForLoginValideCode() {
        return timeForLoginValideCode;
    }

    public static void setTimeForLoginValideCode(long timeForLoginValideCode) {
        DemoCache.timeForLoginValideCode = timeForLoginValideCode;
    }

    public static void setWealthLevel(int wealthLevel) {
        DemoCache.wealthLevel = wealthLevel;
    }

    public static LocationBean getLocationBean() {
        // Always returns the same instance, so a city code set by one caller is seen by all.
        return locationBean;
    }

    public static int getPhoneBindState() {
        return phoneBindState;
    }

    public static void setPhoneBindState(int phoneBindState) {
        DemoCache.phoneBindState = phoneBindState;
    }

    public static String getBindPhone() {
        return bindPhone;
    }

    public static void setBindPhone(String bindPhone) {
        DemoCache.bindPhone = bindPhone;
    }

    public static int getSysYouth() {
        return sysYouth;
    }

    public static void setSysYouth(int sysYouth) {
        DemoCache.sysYouth = sysYouth;
    }

    public static void setIsSetYouth(int isSetYouth) {
        DemoCache.isSetYouth = isSetYouth;
    }

    public static int getYouthStatus() {
        return youthStatus;
    }

    public static void setYouthStatus(int youthStatus) {
        DemoCache.youthStatus = youthStatus;
    }

    public static int getIsDayYouthOpen() {
        return isDayYouthOpen;
    }

    public static void setIsDayYouthOpen(int isDayYouthOpen) {
        DemoCache.isDayYouthOpen = isDayYouthOpen;
    }

    public static void setIsShowYouthDialog(boolean isShowYouthDialog) {
        DemoCache.isShowYouthDialog = isShowYouthDialog;
    }

    public static boolean isIsPerfectData() {
        return isPerfectData;
    }

    public static void setIsPerfectData(boolean isPerfectData) {
        DemoCache.isPerfectData = isPerfectData;
    }

    public static boolean isIsShowNewGift() {
        return isShowNewGift;
    }

    public static void setIsShowNewGift(boolean isShowNewGift) {
        DemoCache.isShowNewGift = isShowNewGift;
    }

    public static boolean isUseNewDice() {
        // True unless this field is changed from within this class.
        return useNewDice;
    }

    public static boolean isOpenBottleNoRemind() {
        return openBottleNoRemind;
    }
}
