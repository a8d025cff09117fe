/*
 * A Parcelable record of a recommended user, with uid, avatar, nickname, sex, age and a greeting
 * text. All are exposed read-only through getters.
 */
package com.gartavo.qiudai.guide.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RecommendGodModel implements Parcelable {
    private String uid;
    private String avatar;
    private String nickName;
    private int sex;
    private int age;
    private String hello;

    public RecommendGodModel() {
    }

    /**
     * Reads uid, avatar, nickName, sex, age and hello in exactly the order writeToParcel writes
     * them. A field added to one must be added to the other at the same place.
     */
    protected RecommendGodModel(Parcel in) {
        uid = in.readString();
        avatar = in.readString();
        nickName = in.readString();
        sex = in.readInt();
        age = in.readInt();
        hello = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(avatar);
        dest.writeString(nickName);
        dest.writeInt(sex);
        dest.writeInt(age);
        dest.writeString(hello);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild instances, and arrays of them, from a
     * Parcel.
     */
    public static final Creator<RecommendGodModel> CREATOR = new Creator<RecommendGodModel>() {
        @Override
        public RecommendGodModel createFromParcel(Parcel in) {
            return new RecommendGodModel(in);
        }

        @Override
        public RecommendGodModel[] newArray(int size) {
            return new RecommendGodModel[size];
        }
    };

    public String getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public String getHello() {
        return hello;
    }
}
