/*
 * Carries a chat page custom message about gift tasks for one room: a room id, two gifts each with
 * an id, name, mission amount and received amount, and a timestamp. Unlike the banner model, every
 * gift field here is a String, so no numeric conversion happens in this class. The timestamp is a
 * nullable Long, parcelled behind a one-byte presence flag, while the nine Strings are written and
 * read in one fixed order. CREATOR rebuilds instances from a Parcel.
 */
package com.gartavo.qiudai.year.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 年度狂欢 聊天页面的SDK自定义消息
 */
public class YearMsgTaskModel implements Parcelable {
	
	private String roomId;
	private String giftOneId;
	private String giftOneName;
	private String giftOneMissionAmount;
	private String giftOneReceiveAmount;
	private String giftTwoId;
	private String giftTwoName;
	private String giftTwoMissionAmount;
	private String giftTwoReceiveAmount;
	/**
	 * Boxed so that "not set" stays null and can be told apart from a real value of 0.
	 */
	private Long timeStamp;
	
	
	/**
	 * Leaves every field null until a setter assigns it.
	 */
	public YearMsgTaskModel() {
		
	}
	
	protected YearMsgTaskModel(Parcel in) {
		roomId = in.readString();
		giftOneId = in.readString();
		giftOneName = in.readString();
		giftOneMissionAmount = in.readString();
		giftOneReceiveAmount = in.readString();
		giftTwoId = in.readString();
		giftTwoName = in.readString();
		giftTwoMissionAmount = in.readString();
		giftTwoReceiveAmount = in.readString();
		// The flag byte tells whether a long follows: 0 means null and nothing more is read; any
		// other value means the next eight bytes are the timestamp. Tracing it, a writer holding
		// 1000 emits byte 1 then long 1000 and this branch restores 1000; a null writer emits only
		// byte 0.
		if (in.readByte() == 0) {
			timeStamp = null;
		} else {
			timeStamp = in.readLong();
		}
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(roomId);
		dest.writeString(giftOneId);
		dest.writeString(giftOneName);
		dest.writeString(giftOneMissionAmount);
		dest.writeString(giftOneReceiveAmount);
		dest.writeString(giftTwoId);
		dest.writeString(giftTwoName);
		dest.writeString(giftTwoMissionAmount);
		dest.writeString(giftTwoReceiveAmount);
		// writeLong takes a primitive, so unboxing a null timeStamp would throw
		// NullPointerException; the flag byte written first lets null pass through and must stay
		// before the long.
		if (timeStamp == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeLong(timeStamp);
		}
	}
	
	public static final Creator<YearMsgTaskModel> CREATOR = new Creator<YearMsgTaskModel>() {
		@Override
		public YearMsgTaskModel createFromParcel(Parcel in) {
			return new YearMsgTaskModel(in);
		}
		
		@Override
		public YearMsgTaskModel[] newArray(int size) {
			return new YearMsgTaskModel[size];
		}
	};
	
	public String getRoomId() {
		return roomId;
	}
	
	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}
	
	public String getGiftOneId() {
		return giftOneId;
	}
	
	public void setGiftOneId(String giftOneId) {
		this.giftOneId = giftOneId;
	}
	
	public String getGiftOneName() {
		return giftOneName;
	}
	
	public void setGiftOneName(String giftOneName) {
		this.giftOneName = giftOneName;
	}
	
	public String getGiftOneMissionAmount() {
		return giftOneMissionAmount;
	}
	
	public void setGiftOneMissionAmount(String giftOneMissionAmount) {
		this.giftOneMissionAmount = giftOneMissionAmount;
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
	
	public String getGiftTwoName() {
		return giftTwoName;
	}
	
	public void setGiftTwoName(String giftTwoName) {
		this.giftTwoName = giftTwoName;
	}
	
	public String getGiftTwoMissionAmount() {
		return giftTwoMissionAmount;
	}
	
	public void setGiftTwoMissionAmount(String giftTwoMissionAmount) {
		this.giftTwoMissionAmount = giftTwoMissionAmount;
	}
	
	public String getGiftTwoReceiveAmount() {
		return giftTwoReceiveAmount;
	}
	
	public void setGiftTwoReceiveAmount(String giftTwoReceiveAmount) {
		this.giftTwoReceiveAmount = giftTwoReceiveAmount;
	}
	/**
	 * Returns null when the value was never set or the parcel carried flag 0, so a caller unboxing
	 * it to long must check for null first.
	 */
	public Long getTimeStamp() {
		return timeStamp;
	}
	
	public void setTimeStamp(Long timeStamp) {
		this.timeStamp = timeStamp;
	}
}
