/*
 * Top level of a three-level props tree: a category holding PropsListItemBean groups, each of
 * which holds PropsItemBean items, and the whole tree goes through one Parcel. writeToParcel
 * writes four scalar fields and then the typed list. The Parcel constructor and readFromParcel
 * read in that order and rebuild the list through PropsListItemBean.CREATOR, which in turn
 * rebuilds items through PropsItemBean.CREATOR.
 */
package com.gartavo.qiudai.module.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PropsListBean implements Parcelable {
    private String categoryName;//类型
    private String id;//id
    private String listType;//列表类型
    /**
     * Kept as a raw long; nothing in this class converts or compares it.
     */
    private long newDate;//最后更新时间
    private List<PropsListItemBean> list;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getListType() {
        return listType;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public long getNewDate() {
        return newDate;
    }

    public void setNewDate(long newDate) {
        this.newDate = newDate;
    }

    public List<PropsListItemBean> getList() {
        return list;
    }

    public void setList(List<PropsListItemBean> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(categoryName);
        parcel.writeString(id);
        parcel.writeString(listType);
        parcel.writeLong(newDate);
        // writeTypedList writes the size and then each element through its own writeToParcel. A
        // null list is written as -1 and read back as null, so null and empty stay distinct after
        // the round trip.
        parcel.writeTypedList(list);
    }

    public void readFromParcel(Parcel parcel) {
        categoryName = parcel.readString();
        id = parcel.readString();
        listType = parcel.readString();
        newDate = parcel.readLong();
        // Must stay the last read, matching the write side, or the scalar fields would be read
        // from the list's bytes.
        list = parcel.createTypedArrayList(PropsListItemBean.CREATOR);
    }

    public PropsListBean() {
    }

    protected PropsListBean(Parcel in) {
        categoryName = in.readString();
        id = in.readString();
        listType = in.readString();
        newDate = in.readLong();
        list = in.createTypedArrayList(PropsListItemBean.CREATOR);
    }

    public static final Creator<PropsListBean> CREATOR = new Creator<PropsListBean>() {
        @Override
        public PropsListBean createFromParcel(Parcel in) {
            return new PropsListBean(in);
        }

        @Override
        public PropsListBean[] newArray(int size) {
            return new PropsListBean[size];
        }
    };
}
