/*
 * A Parcelable record of a room offer, with room id, avatar, nickname, sex and age exposed
 * read-only through getters.
 */
package com.gartavo.qiudai.guide.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RandomRoomModel implements Parcelable {
    private String roomId;
    private String avatar;
    private String nickName;
    private int sex;
    private int age;

    public RandomRoomModel() {
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them. A field added to one must be
     * added to the other at the same place.
     */
    protected RandomRoomModel(Parcel in) {
        roomId = in.readString();
        avatar = in.readString();
        nickName = in.readString();
        sex = in.readInt();
        age = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(roomId);
        dest.writeString(avatar);
        dest.writeString(nickName);
        dest.writeInt(sex);
        dest.writeInt(age);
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
    public static final Creator<RandomRoomModel> CREATOR = new Creator<RandomRoomModel>() {
        @Override
        public RandomRoomModel createFromParcel(Parcel in) {
            return new RandomRoomModel(in);
        }

        @Override
        public RandomRoomModel[] newArray(int size) {
            return new RandomRoomModel[size];
        }
    };

    public String getRoomId() {
        return roomId;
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
}
