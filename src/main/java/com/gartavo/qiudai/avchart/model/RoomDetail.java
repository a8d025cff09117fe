/*
 * Holds the details of one room: ids and names, creator, status and lock codes, time values, a
 * follow flag, a hot users list, and nested objects for the marker, yearly activity marker, black
 * team room info, channel, dynamic info and extra info. Each accessor reads or replaces one field
 * with no checks or side effects. Nested objects and the hots list are returned by reference, so
 * changes made through a getter alter this room. Java serialization succeeds only if every
 * non-null nested object is itself Serializable.
 */
package com.gartavo.qiudai.avchart.model;

import com.gartavo.qiudai.main.model.BlackRoomAttrBean;

import java.io.Serializable;
import java.util.List;

public class RoomDetail implements Serializable {
    private RoomMarkerBean roomMarker;
    /**
     * A long, so a large timestamp value fits; it reads 0 until setServerTime is called.
     */
    private long serverTime;//服务器此刻时间戳
    private RoomYearActivityTopBean roomYearActivityMarker;//vip标记(特殊)
    /**
     * Its type comes from the main model package, so this model depends on that package.
     */
    private BlackRoomAttrBean blackTeamRoomInfo;//黑卡乐园数据
    private String mobileBackgroundPic;//手机端个人详情背景图
    /**
     * An int code, not a boolean, so any value is stored as given.
     */
    private int isNew;
    /**
     * Kept as a String, so it is not checked to be numeric.
     */
    private String vipCount;
    /**
     * The explicit false matches the default, and the accessors isFollow() and setFollow() make
     * the bean property name follow.
     */
    private boolean isFollow = false;
    private List<UserBaseInfoBean> hots;
    /**
     * A plain int with no ordering rule enforced here.
     */
    private int seq;
    private String broadcasturl;
    private Channel channel;
    private String creator;
    private DynamicInfo dynamicInfo;
    private ExtInfo extInfo;
    /**
     * A separate long from serverTime, and nothing keeps the two consistent.
     */
    private long mtime;
    private String name;
    /**
     * roomid and roomNo are separate Strings, so setting one leaves the other unchanged.
     */
    private String roomid;
    private int status;
    private int lockStatus;  //是否有密码房,0无密1有密
    private String roomNo;


    public RoomMarkerBean getRoomMarker() {
        return roomMarker;
    }

    public void setRoomMarker(RoomMarkerBean roomMarker) {
        this.roomMarker = roomMarker;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public RoomYearActivityTopBean getRoomYearActivityMarker() {
        return roomYearActivityMarker;
    }

    public void setRoomYearActivityMarker(RoomYearActivityTopBean roomYearActivityMarker) {
        this.roomYearActivityMarker = roomYearActivityMarker;
    }

    public BlackRoomAttrBean getBlackTeamRoomInfo() {
        return blackTeamRoomInfo;
    }

    public void setBlackTeamRoomInfo(BlackRoomAttrBean blackTeamRoomInfo) {
        this.blackTeamRoomInfo = blackTeamRoomInfo;
    }

    public String getMobileBackgroundPic() {
        return mobileBackgroundPic;
    }

    public void setMobileBackgroundPic(String mobileBackgroundPic) {
        this.mobileBackgroundPic = mobileBackgroundPic;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public String getVipCount() {
        return vipCount;
    }

    public void setVipCount(String vipCount) {
        this.vipCount = vipCount;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    public List<UserBaseInfoBean> getHots() {
        return hots;
    }

    public void setHots(List<UserBaseInfoBean> hots) {
        this.hots = hots;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getBroadcasturl() {
        return broadcasturl;
    }

    public void setBroadcasturl(String broadcasturl) {
        this.broadcasturl = broadcasturl;
    }

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public DynamicInfo getDynamicInfo() {
        return dynamicInfo;
    }

    public void setDynamicInfo(DynamicInfo dynamicInfo) {
        this.dynamicInfo = dynamicInfo;
    }

    public ExtInfo getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(ExtInfo extInfo) {
        this.extInfo = extInfo;
    }

    public long getMtime() {
        return mtime;
    }

    public void setMtime(long mtime) {
        this.mtime = mtime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getLockStatus() {
        return lockStatus;
    }

    /**
     * Any int is stored, not only the two labelled values.
     */
    public void setLockStatus(int lockStatus) {
        this.lockStatus = lockStatus;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

}
