/*
 * Middle level of the props tree: a named category with an id and its list of PropsItemBean,
 * parcelled as two strings followed by a typed list. Both readFromParcel and the Parcel
 * constructor rebuild the items through PropsItemBean.CREATOR.
 */
package com.gartavo.qiudai.module.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PropsListItemBean implements Parcelable {
    private String categoryName;//商品类型
    private String id;//商品id
    private List<PropsItemBean> list;//商品列表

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

    public List<PropsItemBean> getList() {
        return list;
    }

    public void setList(List<PropsItemBean> list) {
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
        // Each element is flattened by PropsItemBean.writeToParcel, so this group's parcel size
        // grows with the item count times that item layout.
        parcel.writeTypedList(list);
    }

    public void readFromParcel(Parcel parcel) {
        categoryName = parcel.readString();
        id = parcel.readString();
        // Gives a new ArrayList, or null when a null list was written.
        list = parcel.createTypedArrayList(PropsItemBean.CREATOR);
    }

    public PropsListItemBean() {
    }

    protected PropsListItemBean(Parcel in) {
        categoryName = in.readString();
        id = in.readString();
        // Same read sequence as readFromParcel; the two must change together.
        list = in.createTypedArrayList(PropsItemBean.CREATOR);
    }

    public static final Creator<PropsListItemBean> CREATOR = new Creator<PropsListItemBean>() {
        @Override
        public PropsListItemBean createFromParcel(Parcel in) {
            return new PropsListItemBean(in);
        }

        @Override
        public PropsListItemBean[] newArray(int size) {
            return new PropsListItemBean[size];
        }
    };
}
