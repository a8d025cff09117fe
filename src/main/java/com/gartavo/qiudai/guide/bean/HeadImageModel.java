/*
 * Holds one head-image option with two picture address strings, a sex code and its label, plus a
 * selection flag for display. It is Parcelable: writeToParcel and the Parcel constructor move
 * picApp, picPc, sex and sexDesc in that order. imageStates is not written, so a copy read back
 * from a Parcel always starts with imageStates 0.
 */
package com.gartavo.qiudai.guide.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HeadImageModel implements Parcelable {
    /**
     * sex : 0
     * sexDesc : 男
     */

    private String picApp;
    private String picPc;
    private int sex;
    private String sexDesc;
    //0 选中  1 未选中
    private int imageStates = 0;

    /**
     * Selection flag, 0 meaning selected and 1 unselected per the field note; it defaults to 0 and
     * is not written to a Parcel.
     */
    public int getImageStates() {
        return imageStates;
    }

    public void setImageStates(int imageStates) {
        this.imageStates = imageStates;
    }

    /**
     * Empty constructor for code that builds options and fills them through the setters.
     */
    public HeadImageModel() {
    }

    /**
     * Reads the four parcelled fields in write order; imageStates keeps its default of 0.
     */
    protected HeadImageModel(Parcel in) {
        picApp = in.readString();
        picPc = in.readString();
        sex = in.readInt();
        sexDesc = in.readString();
    }

    public static final Creator<HeadImageModel> CREATOR = new Creator<HeadImageModel>() {
        @Override
        public HeadImageModel createFromParcel(Parcel in) {
            return new HeadImageModel(in);
        }

        @Override
        public HeadImageModel[] newArray(int size) {
            return new HeadImageModel[size];
        }
    };

    public String getPicApp() {
        return picApp;
    }

    public void setPicApp(String picApp) {
        this.picApp = picApp;
    }

    public String getPicPc() {
        return picPc;
    }

    public void setPicPc(String picPc) {
        this.picPc = picPc;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSexDesc() {
        return sexDesc;
    }

    public void setSexDesc(String sexDesc) {
        this.sexDesc = sexDesc;
    }

    /**
     * Writes only four fields, so a chosen imageStates is lost when the object crosses a Parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(picApp);
        dest.writeString(picPc);
        dest.writeInt(sex);
        dest.writeString(sexDesc);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
