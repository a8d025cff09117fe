/*
 * Holds one gift task: the gift's id, name and picture, a completion index and a received amount
 * kept as strings, and the list of its steps. It crosses Android process or component boundaries
 * as a Parcel. writeToParcel writes each field in a fixed order, and the Parcel constructor reads
 * them back in that same order. The step list is written element by element and rebuilt through
 * YearTaskStepModel.CREATOR, so the step class's own parcel layout is nested inside this one. The
 * getters and setters only store and return fields.
 */
package com.gartavo.qiudai.year.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class YearTaskDetailModel implements Parcelable {

    private int giftId;
    private String giftName;
    private String giftPic;
    private String completedIndex;
    private String giftReceiveAmount;
    private List<YearTaskStepModel> itemList;

    public String getCompletedIndex() {
        return completedIndex;
    }

    public void setCompletedIndex(String completedIndex) {
        this.completedIndex = completedIndex;
    }

    public String getGiftReceiveAmount() {
        return giftReceiveAmount;
    }

    public void setGiftReceiveAmount(String giftReceiveAmount) {
        this.giftReceiveAmount = giftReceiveAmount;
    }

    public YearTaskDetailModel() {
    }

    /**
     * The reads must match writeToParcel exactly: int, three strings, then the list. Reordering
     * either side shifts every later value into the wrong field.
     */
    protected YearTaskDetailModel(Parcel in) {
        giftId = in.readInt();
        giftName = in.readString();
        giftPic = in.readString();

        completedIndex = in.readString();
        giftReceiveAmount = in.readString();
        // Rebuilds an ArrayList by calling YearTaskStepModel.CREATOR for each element. A list
        // written as null comes back as null, not as an empty list.
        itemList = in.createTypedArrayList(YearTaskStepModel.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(giftId);
        dest.writeString(giftName);
        dest.writeString(giftPic);

        dest.writeString(completedIndex);
        dest.writeString(giftReceiveAmount);
        // Each step is written through its own writeToParcel, so changing the step's field order
        // also changes this part of the parcel.
        dest.writeTypedList(itemList);
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftPic() {
        return giftPic;
    }

    public void setGiftPic(String giftPic) {
        this.giftPic = giftPic;
    }


    public List<YearTaskStepModel> getItemList() {
        return itemList;
    }

    public void setItemList(List<YearTaskStepModel> itemList) {
        this.itemList = itemList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild instances, for example
     * when the object is a nested element of YearTaskModel.
     */
    public static final Parcelable.Creator<YearTaskDetailModel> CREATOR = new Parcelable.Creator<YearTaskDetailModel>() {
        @Override
        public YearTaskDetailModel createFromParcel(Parcel in) {
            return new YearTaskDetailModel(in);
        }

        @Override
        public YearTaskDetailModel[] newArray(int size) {
            return new YearTaskDetailModel[size];
        }
    };
}
