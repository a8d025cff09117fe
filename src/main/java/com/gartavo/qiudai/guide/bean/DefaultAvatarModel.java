/*
 * Carries one default avatar choice: two picture address strings, an integer sex code and its text
 * label. It is passed between Android components as a Parcelable. The Parcel constructor, which
 * CREATOR calls, reads fields in the same order that writeToParcel writes them: picApp, picPc,
 * sex, then sexDesc.
 */
package com.gartavo.qiudai.guide.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 更新头像
 */
public class DefaultAvatarModel implements Parcelable {

    /**
     * sex : 1
     * sexDesc : 女
     */

    private String picApp;
    private String picPc;
    private int sex;
    private String sexDesc;

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side without
     * the other shifts every later value.
     */
    protected DefaultAvatarModel(Parcel in) {
        picApp = in.readString();
        picPc = in.readString();
        sex = in.readInt();
        sexDesc = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(picApp);
        dest.writeString(picPc);
        dest.writeInt(sex);
        dest.writeString(sexDesc);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Lets Android rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<DefaultAvatarModel> CREATOR = new Creator<DefaultAvatarModel>() {
        @Override
        public DefaultAvatarModel createFromParcel(Parcel in) {
            return new DefaultAvatarModel(in);
        }

        @Override
        public DefaultAvatarModel[] newArray(int size) {
            return new DefaultAvatarModel[size];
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
}
