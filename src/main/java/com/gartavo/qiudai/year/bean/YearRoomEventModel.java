/*
 * Holds the activity details a room fetches when it first sets up: activity start, end and current
 * times, two gifts with id, level id, mission amount, name and received amount, the hourly window
 * and rank, room id and rank, and the stage. Every value is a String, and five of the times also
 * have nullable Long timestamp partners. Nothing here derives a timestamp from its String or keeps
 * the two in step; each setter changes only its own field. The Parcel layout does not follow
 * declaration order: the seventeen gift, hour, room and stage strings come first, then activity
 * end, activity start and current time, then the five flagged timestamps. The Parcel constructor
 * and writeToParcel must keep that exact order.
 */
package com.gartavo.qiudai.year.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 当前房间sdk主动请求接口，活动信息接口，信息初始设置
 */
public class YearRoomEventModel implements Parcelable {

    /**
     * String forms of the activity times; setting one does not update the matching timestamp field
     * below.
     */
    private String activityStartTime;
    private String activityEndTime;
    private String curTime;
    private String giftOneId;
    private String giftOneLevelId;
    private String giftOneMissionAmount;
    private String giftOneName;
    private String giftOneReceiveAmount;
    private String giftTwoId;
    private String giftTwoLevelId;
    private String giftTwoMissionAmount;
    private String giftTwoName;
    private String giftTwoReceiveAmount;
    private String hourEndTime;
    private String hourRank;
    private String hourStartTime;
    private String roomId;
    private String roomRank;
    private String stageDesc;
    private String stageId;

    /**
     * Boxed Longs so an absent timestamp is null rather than 0; each is parcelled behind its own
     * presence byte.
     */
    private Long activityStartTimeStamp;
    private Long activityEndTimeStamp;
    private Long curTimeStamp;
    private Long hourEndTimeStamp;
    private Long hourStartTimeStamp;

    /**
     * Leaves all twenty-five fields null until setters assign them.
     */
    public YearRoomEventModel() {

    }

    /**
     * Reads fields in the same sequence writeToParcel writes them, which differs from the
     * declaration order above. Matching against the fields list instead of against the writer
     * would misplace values.
     */
    protected YearRoomEventModel(Parcel in) {
        giftOneId = in.readString();
        giftOneLevelId = in.readString();
        giftOneMissionAmount = in.readString();
        giftOneName = in.readString();
        giftOneReceiveAmount = in.readString();
        giftTwoId = in.readString();
        giftTwoLevelId = in.readString();
        giftTwoMissionAmount = in.readString();
        giftTwoName = in.readString();
        giftTwoReceiveAmount = in.readString();
        hourEndTime = in.readString();
        hourRank = in.readString();
        hourStartTime = in.readString();
        roomId = in.readString();
        roomRank = in.readString();
        stageDesc = in.readString();
        stageId = in.readString();

        // End is read before start here, mirroring the writer; swapping only one side would
        // exchange the two activity times silently, since both are Strings.
        activityEndTime = in.readString();
        activityStartTime = in.readString();
        curTime = in.readString();

        // Each timestamp is guarded by a flag byte: 0 leaves it null and reads no long, any other
        // value reads the long that follows. The five flags come in the order activity end,
        // activity start, current, hour end, hour start.
        if (in.readByte() == 0) {
            activityEndTimeStamp = null;
        } else {
            activityEndTimeStamp = in.readLong();
        }
        if (in.readByte() == 0) {
            activityStartTimeStamp = null;
        } else {
            activityStartTimeStamp = in.readLong();
        }
        if (in.readByte() == 0) {
            curTimeStamp = null;
        } else {
            curTimeStamp = in.readLong();
        }
        if (in.readByte() == 0) {
            hourEndTimeStamp = null;
        } else {
            hourEndTimeStamp = in.readLong();
        }
        // The last flag belongs to hourStartTimeStamp; a flag read out of step would take part of
        // a long as a flag and misread the rest of the parcel.
        if (in.readByte()==0){
            hourStartTimeStamp=null;
        }else {
            hourStartTimeStamp=in.readLong();
        }
    }

    /**
     * Returns 0 because only strings, bytes and longs are written, never file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the seventeen gift, hour, room and stage strings, then the three activity time
     * strings, then the five flagged timestamps; the Parcel constructor depends on this exact
     * sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(giftOneId);
        dest.writeString(giftOneLevelId);
        dest.writeString(giftOneMissionAmount);
        dest.writeString(giftOneName);
        dest.writeString(giftOneReceiveAmount);
        dest.writeString(giftTwoId);
        dest.writeString(giftTwoLevelId);
        dest.writeString(giftTwoMissionAmount);
        dest.writeString(giftTwoName);
        dest.writeString(giftTwoReceiveAmount);
        dest.writeString(hourEndTime);
        dest.writeString(hourRank);
        dest.writeString(hourStartTime);
        dest.writeString(roomId);
        dest.writeString(roomRank);
        dest.writeString(stageDesc);
        dest.writeString(stageId);

        // Written in the order end, start, current, which the constructor mirrors.
        dest.writeString(activityEndTime);
        dest.writeString(activityStartTime);
        dest.writeString(curTime);

        // writeLong needs a primitive, so a null Long is sent as flag byte 0 alone; unboxing it
        // directly would throw NullPointerException. For example, activityEndTimeStamp of 5000 is
        // sent as byte 1 then long 5000.
        if (activityEndTimeStamp == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(activityEndTimeStamp);
        }

        if (activityStartTimeStamp == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(activityStartTimeStamp);
        }

        if (curTimeStamp == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(curTimeStamp);
        }

        if (hourEndTimeStamp == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(hourEndTimeStamp);
        }
        // Same flag scheme for the final timestamp; it must remain the fifth flagged value for the
        // constructor to read it back.
        if (hourStartTimeStamp == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(hourStartTimeStamp);
        }
    }

    /**
     * createFromParcel delegates to the protected constructor; newArray returns an array of null
     * slots of the requested size.
     */
    public static final Parcelable.Creator<YearRoomEventModel> CREATOR = new Parcelable.Creator<YearRoomEventModel>() {
        @Override
        public YearRoomEventModel createFromParcel(Parcel in) {
            return new YearRoomEventModel(in);
        }

        @Override
        public YearRoomEventModel[] newArray(int size) {
            return new YearRoomEventModel[size];
        }
    };

    public String getActivityEndTime() {
        return activityEndTime;
    }

    public void setActivityEndTime(String activityEndTime) {
        this.activityEndTime = activityEndTime;
    }

    public String getActivityStartTime() {
        return activityStartTime;
    }

    public void setActivityStartTime(String activityStartTime) {
        this.activityStartTime = activityStartTime;
    }

    public String getCurTime() {
        return curTime;
    }

    public void setCurTime(String curTime) {
        this.curTime = curTime;
    }

    /**
     * Null when never set or when the parcel carried flag 0; unboxing the result to a primitive
     * long without a null check throws.
     */
    public Long getActivityEndTimeStamp() {
        return activityEndTimeStamp;
    }

    public void setActivityEndTimeStamp(Long activityEndTimeStamp) {
        this.activityEndTimeStamp = activityEndTimeStamp;
    }

    public Long getActivityStartTimeStamp() {
        return activityStartTimeStamp;
    }

    public void setActivityStartTimeStamp(Long activityStartTimeStamp) {
        this.activityStartTimeStamp = activityStartTimeStamp;
    }

    public Long getCurTimeStamp() {
        return curTimeStamp;
    }

    public void setCurTimeStamp(Long curTimeStamp) {
        this.curTimeStamp = curTimeStamp;
    }

    public Long getHourEndTimeStamp() {
        return hourEndTimeStamp;
    }

    public void setHourEndTimeStamp(Long hourEndTimeStamp) {
        this.hourEndTimeStamp = hourEndTimeStamp;
    }

    public Long getHourStartTimeStamp() {
        return hourStartTimeStamp;
    }

    public void setHourStartTimeStamp(Long hourStartTimeStamp) {
        this.hourStartTimeStamp = hourStartTimeStamp;
    }

    public String getGiftOneId() {
        return giftOneId;
    }

    public void setGiftOneId(String giftOneId) {
        this.giftOneId = giftOneId;
    }

    public String getGiftOneLevelId() {
        return giftOneLevelId;
    }

    public void setGiftOneLevelId(String giftOneLevelId) {
        this.giftOneLevelId = giftOneLevelId;
    }

    public String getGiftOneMissionAmount() {
        return giftOneMissionAmount;
    }

    public void setGiftOneMissionAmount(String giftOneMissionAmount) {
        this.giftOneMissionAmount = giftOneMissionAmount;
    }

    public String getGiftOneName() {
        return giftOneName;
    }

    public void setGiftOneName(String giftOneName) {
        this.giftOneName = giftOneName;
    }

    public String getGiftOneReceiveAmount() {
        return giftOneReceiveAmount;
    }

    public void setGiftOneReceiveAmount(String giftOneReceiveAmount) {
        this.giftOneReceiveAmount = giftOneReceiveAmount;
    }

    public String getGiftTwoId() {
        return giftTwoId;
    }

    public void setGiftTwoId(String giftTwoId) {
        this.giftTwoId = giftTwoId;
    }

    public String getGiftTwoLevelId() {
        return giftTwoLevelId;
    }

    public void setGiftTwoLevelId(String giftTwoLevelId) {
        this.giftTwoLevelId = giftTwoLevelId;
    }

    public String getGiftTwoMissionAmount() {
        return giftTwoMissionAmount;
    }

    public void setGiftTwoMissionAmount(String giftTwoMissionAmount) {
        this.giftTwoMissionAmount = giftTwoMissionAmount;
    }

    public String getGiftTwoName() {
        return giftTwoName;
    }

    public void setGiftTwoName(String giftTwoName) {
        this.giftTwoName = giftTwoName;
    }

    public String getGiftTwoReceiveAmount() {
        return giftTwoReceiveAmount;
    }

    public void setGiftTwoReceiveAmount(String giftTwoReceiveAmount) {
        this.giftTwoReceiveAmount = giftTwoReceiveAmount;
    }

    public String getHourEndTime() {
        return hourEndTime;
    }

    public void setHourEndTime(String hourEndTime) {
        this.hourEndTime = hourEndTime;
    }

    public String getHourRank() {
        return hourRank;
    }

    public void setHourRank(String hourRank) {
        this.hourRank = hourRank;
    }

    public String getHourStartTime() {
        return hourStartTime;
    }

    public void setHourStartTime(String hourStartTime) {
        this.hourStartTime = hourStartTime;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomRank() {
        return roomRank;
    }

    public void setRoomRank(String roomRank) {
        this.roomRank = roomRank;
    }

    public String getStageDesc() {
        return stageDesc;
    }

    public void setStageDesc(String stageDesc) {
        this.stageDesc = stageDesc;
    }

    /**
     * The stage id is a String here, while the banner and stage state models keep it as an int, so
     * callers moving it between those models must convert it themselves.
     */
    public String getStageId() {
        return stageId;
    }

    public void setStageId(String stageId) {
        this.stageId = stageId;
    }
}
