/*
 * Data holder for one received gift that can be passed in Intents and Bundles through Parcelable.
 * writeToParcel writes giftId, giftName, giftPic and num in that order, and CREATOR reads them
 * back in the same order into a fresh instance.
 */
package com.netease.nim.uikit.mode;

import android.os.Parcel;
import android.os.Parcelable;

/** One gift a god received: picture, name and count. */
public class GodGiftDetailBean implements Parcelable {
    /**
     * Must read the fields in exactly the order writeToParcel writes them; changing one side
     * without the other puts values into the wrong fields.
     */
    public static final Creator<GodGiftDetailBean> CREATOR = new Creator<GodGiftDetailBean>() {
        @Override
        public GodGiftDetailBean createFromParcel(Parcel in) {
            GodGiftDetailBean b = new GodGiftDetailBean();
            b.giftId = in.readString();
            b.giftName = in.readString();
            b.giftPic = in.readString();
            b.num = in.readInt();
            return b;
        }

        @Override
        public GodGiftDetailBean[] newArray(int size) {
            return new GodGiftDetailBean[size];
        }
    };

    private String giftId;
    private String giftName;
    private String giftPic;
    private int num;

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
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

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(giftId);
        dest.writeString(giftName);
        dest.writeString(giftPic);
        dest.writeInt(num);
    }
}
