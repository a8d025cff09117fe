/*
 * Carries the data for one activity theme page banner: two gifts, each with an id, level id,
 * mission amount, name and received amount, plus an hourly start/end time and rank, a room id and
 * rank, and a stage description and id. The Parcel constructor and writeToParcel handle the same
 * seventeen fields in the same order, so an instance written on one side of an Android Parcel
 * comes back field for field on the other. CREATOR is the entry the platform uses to rebuild
 * instances. The getters and setters read and replace single fields with no checks or conversion.
 */
package com.gartavo.qiudai.year.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 活动主题页面Banner数据
 */
public class YearBannerModel implements Parcelable {

	/**
	 * The gift counters and ids are plain ints, so an unset one reads as 0 rather than null; the
	 * five gift one fields fill the first five parcel slots.
	 */
	private int giftOneId;
	private int giftOneLevelId;
	private int giftOneMissionAmount;
	private String giftOneName;
	private int giftOneReceiveAmount;
	private int giftTwoId;
	private int giftTwoLevelId;
	private int giftTwoMissionAmount;
	private String giftTwoName;
	private int giftTwoReceiveAmount;
	/**
	 * The hour window and both ranks are kept as the Strings they were given; nothing in this
	 * class parses or compares them as times or numbers.
	 */
	private String hourEndTime;
	private String hourRank;
	private String hourStartTime;
	private String roomId;
	private String roomRank;
	private String stageDesc;
	private int stageId;

	/**
	 * Reads each field in exactly the order and type that writeToParcel writes it. A field added,
	 * removed or moved on only one side shifts every later read. For example, swapping giftOneName
	 * and giftOneReceiveAmount in the writer alone would make this constructor read an int where a
	 * string was written, leaving both fields and every later slot wrong.
	 */
	protected YearBannerModel(Parcel in) {
		giftOneId = in.readInt();
		giftOneLevelId = in.readInt();
		giftOneMissionAmount = in.readInt();
		giftOneName = in.readString();
		giftOneReceiveAmount = in.readInt();
		giftTwoId = in.readInt();
		giftTwoLevelId = in.readInt();
		giftTwoMissionAmount = in.readInt();
		giftTwoName = in.readString();
		giftTwoReceiveAmount = in.readInt();
		hourEndTime = in.readString();
		hourRank = in.readString();
		hourStartTime = in.readString();
		roomId = in.readString();
		roomRank = in.readString();
		stageDesc = in.readString();
		stageId = in.readInt();
	}

	/**
	 * Returns 0 because writeToParcel writes only ints and strings, never file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(giftOneId);
		dest.writeInt(giftOneLevelId);
		dest.writeInt(giftOneMissionAmount);
		dest.writeString(giftOneName);
		dest.writeInt(giftOneReceiveAmount);
		dest.writeInt(giftTwoId);
		dest.writeInt(giftTwoLevelId);
		dest.writeInt(giftTwoMissionAmount);
		dest.writeString(giftTwoName);
		dest.writeInt(giftTwoReceiveAmount);
		dest.writeString(hourEndTime);
		dest.writeString(hourRank);
		dest.writeString(hourStartTime);
		dest.writeString(roomId);
		dest.writeString(roomRank);
		dest.writeString(stageDesc);
		dest.writeInt(stageId);
	}

	/**
	 * The platform looks up this static field to unparcel the type; createFromParcel hands the
	 * Parcel to the protected constructor, and newArray returns an array of the given size whose
	 * slots are all null.
	 */
	public static final Parcelable.Creator<YearBannerModel> CREATOR = new Parcelable.Creator<YearBannerModel>() {
		@Override
		public YearBannerModel createFromParcel(Parcel in) {
			return new YearBannerModel(in);
		}

		@Override
		public YearBannerModel[] newArray(int size) {
			return new YearBannerModel[size];
		}
	};

	public int getGiftOneId() {
		return giftOneId;
	}

	public void setGiftOneId(int giftOneId) {
		this.giftOneId = giftOneId;
	}

	public int getGiftOneLevelId() {
		return giftOneLevelId;
	}

	public void setGiftOneLevelId(int giftOneLevelId) {
		this.giftOneLevelId = giftOneLevelId;
	}

	public int getGiftOneMissionAmount() {
		return giftOneMissionAmount;
	}

	public void setGiftOneMissionAmount(int giftOneMissionAmount) {
		this.giftOneMissionAmount = giftOneMissionAmount;
	}

	public String getGiftOneName() {
		return giftOneName;
	}

	public void setGiftOneName(String giftOneName) {
		this.giftOneName = giftOneName;
	}

	public int getGiftOneReceiveAmount() {
		return giftOneReceiveAmount;
	}

	public void setGiftOneReceiveAmount(int giftOneReceiveAmount) {
		this.giftOneReceiveAmount = giftOneReceiveAmount;
	}

	public int getGiftTwoId() {
		return giftTwoId;
	}

	public void setGiftTwoId(int giftTwoId) {
		this.giftTwoId = giftTwoId;
	}

	public int getGiftTwoLevelId() {
		return giftTwoLevelId;
	}

	public void setGiftTwoLevelId(int giftTwoLevelId) {
		this.giftTwoLevelId = giftTwoLevelId;
	}

	public int getGiftTwoMissionAmount() {
		return giftTwoMissionAmount;
	}

	public void setGiftTwoMissionAmount(int giftTwoMissionAmount) {
		this.giftTwoMissionAmount = giftTwoMissionAmount;
	}

	public String getGiftTwoName() {
		return giftTwoName;
	}

	public void setGiftTwoName(String giftTwoName) {
		this.giftTwoName = giftTwoName;
	}

	public int getGiftTwoReceiveAmount() {
		return giftTwoReceiveAmount;
	}

	public void setGiftTwoReceiveAmount(int giftTwoReceiveAmount) {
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

	public int getStageId() {
		return stageId;
	}

	public void setStageId(int stageId) {
		this.stageId = stageId;
	}
}
