/*
 * Holds one activity stage record: begin, create, end and modify times as Strings, joined and
 * promoted room counts, a stage description and id, and a ver number. The public no-argument
 * constructor lets it be built empty and filled through the setters. The Parcel constructor and
 * writeToParcel copy the nine fields in one shared order, and CREATOR rebuilds instances from a
 * Parcel.
 */
package com.gartavo.qiudai.year.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 主题页面，活动阶段信息
 */
public class YearCurrentStateModel implements Parcelable {
	private String beginTime;
	private String createTime;
	private String endTime;
	private int joinRoomCount;
	private String modifyTime;
	private int promoteRoomCount;
	private String stageDesc;
	private int stageId;
	/**
	 * Stored and parcelled as given; nothing in this class compares or increments it.
	 */
	private int ver;
	
	/**
	 * Leaves every String null and every int 0 until a setter assigns it.
	 */
	public YearCurrentStateModel() {
	}
	
	/**
	 * The read order must mirror writeToParcel: three strings, an int, a string, an int, a string,
	 * then two ints. A change on only one side misreads every field after it.
	 */
	protected YearCurrentStateModel(Parcel in) {
		beginTime = in.readString();
		createTime = in.readString();
		endTime = in.readString();
		joinRoomCount = in.readInt();
		modifyTime = in.readString();
		promoteRoomCount = in.readInt();
		stageDesc = in.readString();
		stageId = in.readInt();
		ver = in.readInt();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(beginTime);
		dest.writeString(createTime);
		dest.writeString(endTime);
		dest.writeInt(joinRoomCount);
		dest.writeString(modifyTime);
		dest.writeInt(promoteRoomCount);
		dest.writeString(stageDesc);
		dest.writeInt(stageId);
		dest.writeInt(ver);
	}
	
	/**
	 * createFromParcel delegates to the protected constructor; newArray returns an array of null
	 * slots of the given size.
	 */
	public static final Parcelable.Creator<YearCurrentStateModel> CREATOR = new Parcelable.Creator<YearCurrentStateModel>() {
		
		@Override
		public YearCurrentStateModel createFromParcel(Parcel in) {
			return new YearCurrentStateModel(in);
		}
		
		@Override
		public YearCurrentStateModel[] newArray(int size) {
			return new YearCurrentStateModel[size];
		}
	};
	
	public String getBeginTime() {
		return beginTime;
	}
	
	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}
	
	public String getCreateTime() {
		return createTime;
	}
	
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	
	public String getEndTime() {
		return endTime;
	}
	
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	
	public int getJoinRoomCount() {
		return joinRoomCount;
	}
	
	public void setJoinRoomCount(int joinRoomCount) {
		this.joinRoomCount = joinRoomCount;
	}
	
	public String getModifyTime() {
		return modifyTime;
	}
	
	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}
	
	public int getPromoteRoomCount() {
		return promoteRoomCount;
	}
	
	public void setPromoteRoomCount(int promoteRoomCount) {
		this.promoteRoomCount = promoteRoomCount;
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
	
	public int getVer() {
		return ver;
	}
	
	public void setVer(int ver) {
		this.ver = ver;
	}
}
