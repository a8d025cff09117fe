/*
 * Holds one step of a gift task: its position, a completion status int, a completion time string,
 * a gift amount int and a star amount string. It is parcelled field by field. When
 * YearTaskDetailModel writes or reads its step list, this class's writeToParcel and Parcel
 * constructor run once per element. The three static status values are plain int constants. The
 * accessors do nothing beyond storing and returning fields.
 */
package com.gartavo.qiudai.year.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class YearTaskStepModel implements Parcelable {

    /**
     * The values are 1, 0 and -10. A freshly built step has levelCompleteStatus 0, the same value
     * as STEP_UNDO.
     */
    public static final int STEP_COMPLETED = 1;
    public static final int STEP_UNDO = 0;
    public static final int STEP_CURRENT = -10;

    private int index;
    private int levelCompleteStatus;
    private String levelCompleteTime;
    private int levelGiftAmount;
    private String levelStarAmount;

    public YearTaskStepModel() {
    }

    /**
     * The reads mirror writeToParcel in order: int, int, string, int, string. If two entries were
     * swapped, for example time with gift amount, an int would be read where a string was written,
     * and every later field would be misread.
     */
    protected YearTaskStepModel(Parcel in) {
        index = in.readInt();
        levelCompleteStatus = in.readInt();
        levelCompleteTime = in.readString();
        levelGiftAmount = in.readInt();
        levelStarAmount = in.readString();
    }

    /**
     * This order is also the layout of every step inside the parent task's typed list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeInt(levelCompleteStatus);
        dest.writeString(levelCompleteTime);
        dest.writeInt(levelGiftAmount);
        dest.writeString(levelStarAmount);
    }



    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getLevelCompleteStatus() {
        return levelCompleteStatus;
    }

    public void setLevelCompleteStatus(int levelCompleteStatus) {
        this.levelCompleteStatus = levelCompleteStatus;
    }

    public String getLevelCompleteTime() {
        return levelCompleteTime;
    }

    public void setLevelCompleteTime(String levelCompleteTime) {
        this.levelCompleteTime = levelCompleteTime;
    }

    public int getLevelGiftAmount() {
        return levelGiftAmount;
    }

    public void setLevelGiftAmount(int levelGiftAmount) {
        this.levelGiftAmount = levelGiftAmount;
    }

    public String getLevelStarAmount() {
        return levelStarAmount;
    }

    public void setLevelStarAmount(String levelStarAmount) {
        this.levelStarAmount = levelStarAmount;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * YearTaskDetailModel passes this to createTypedArrayList to rebuild each step.
     */
    public static final Parcelable.Creator<YearTaskStepModel> CREATOR = new Parcelable.Creator<YearTaskStepModel>() {
        @Override
        public YearTaskStepModel createFromParcel(Parcel in) {
            return new YearTaskStepModel(in);
        }

        @Override
        public YearTaskStepModel[] newArray(int size) {
            return new YearTaskStepModel[size];
        }
    };
}
