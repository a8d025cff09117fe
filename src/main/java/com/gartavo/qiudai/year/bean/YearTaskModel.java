/*
 * Bundles two gift tasks with a room id and a usable amount kept as a string, so they can travel
 * together in one Parcel. The two strings are written first, then each gift task as a nested
 * Parcelable. The read side follows the same order. Each nested task uses its own parcel layout.
 */
package com.gartavo.qiudai.year.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class YearTaskModel implements Parcelable {

    private YearTaskDetailModel giftOneTaskData;
    private YearTaskDetailModel giftTwoTaskData;
    private String roomId;
    private String usableMissionAmount;

    public YearTaskModel() {
    }

    /**
     * Reads the same two strings and two gift tasks, in the same order, that writeToParcel writes.
     */
    protected YearTaskModel(Parcel in) {
        roomId = in.readString();
        usableMissionAmount = in.readString();
        // readParcelable first reads the class name that writeParcelable stored and then calls
        // that class's CREATOR. The loader passed here must be able to resolve
        // YearTaskDetailModel.
        giftOneTaskData = in.readParcelable(YearTaskDetailModel.class.getClassLoader());
        giftTwoTaskData = in.readParcelable(YearTaskDetailModel.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(roomId);
        dest.writeString(usableMissionAmount);
        // writeParcelable records the class name before the object. A null task is written as a
        // null marker and read back as null.
        dest.writeParcelable(giftOneTaskData, flags);
        dest.writeParcelable(giftTwoTaskData, flags);
    }



    public YearTaskDetailModel getGiftOneTaskData() {
        return giftOneTaskData;
    }

    public void setGiftOneTaskData(YearTaskDetailModel giftOneTaskData) {
        this.giftOneTaskData = giftOneTaskData;
    }

    public YearTaskDetailModel getGiftTwoTaskData() {
        return giftTwoTaskData;
    }

    public void setGiftTwoTaskData(YearTaskDetailModel giftTwoTaskData) {
        this.giftTwoTaskData = giftTwoTaskData;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getUsableMissionAmount() {
        return usableMissionAmount;
    }

    public void setUsableMissionAmount(String usableMissionAmount) {
        this.usableMissionAmount = usableMissionAmount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used when a YearTaskModel is unparcelled, for example from an Intent or Bundle extra.
     */
    public static final Parcelable.Creator<YearTaskModel> CREATOR = new Parcelable.Creator<YearTaskModel>() {
        @Override
        public YearTaskModel createFromParcel(Parcel in) {
            return new YearTaskModel(in);
        }

        @Override
        public YearTaskModel[] newArray(int size) {
            return new YearTaskModel[size];
        }
    };
}
