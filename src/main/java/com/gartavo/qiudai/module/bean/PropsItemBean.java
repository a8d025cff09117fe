/*
 * Describes one shop prop item (names, ids, pictures, flags, price, sale window) and lets it cross
 * Android component boundaries as a Parcelable. writeToParcel flattens all 26 fields in one fixed
 * order. The Parcel constructor, reached through CREATOR, reads them back in that same order;
 * readFromParcel does the same but refills an existing object. PropsListItemBean rebuilds its
 * nested item list with this class's CREATOR, so changing the field order here affects every list
 * that carries these items.
 */
package com.gartavo.qiudai.module.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PropsItemBean implements Parcelable {
    private String categoryId;//道具类型一级
    private long createTime;//创建时间
    private String effectPicAndroid;//展示图片
    private String goodsName;//商品名称
    private String goodsPic;//商品主图
    private String propTypeName;//道具类型二级
    /**
     * id and propGoodsId are two separate fields even though both are described as a goods id.
     * Each is written and read on its own, next to each other in the parcel.
     */
    private String id;//商品id
    private String propGoodsId;//商品id
    /**
     * isBuy, isDel and isRecommend are kept as int codes rather than booleans, and their values
     * pass through the parcel unchanged.
     */
    private int isBuy;//是否已购买
    private int isDel;//是否已删除
    private int isRecommend;//是否推荐
    private long modifyTime;//修改时间
    private String propId;//道具id
    private String propTypeId;//道具类型二级id
    private int rank;//商品排序值
    private int saleAmount;//需要收益
    private String link;//跳转地址
    private int saleCount;//售卖数量
    private long saleEndTime;//售卖结束时间
    private long saleStartTime;//售卖开始时间
    private String backgroundPic;//商品背景
    private String prePic;//预览图
    /**
     * status gets no meaning in this class; it is only stored and parcelled as an int.
     */
    private int status;
    private String titlePic;//列表图
    private int wealthLevel;//购买所需等级
    private String remark;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getEffectPicAndroid() {
        return effectPicAndroid;
    }

    public void setEffectPicAndroid(String effectPicAndroid) {
        this.effectPicAndroid = effectPicAndroid;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

    public void setGoodsPic(String goodsPic) {
        this.goodsPic = goodsPic;
    }

    public String getPropTypeName() {
        return propTypeName;
    }

    public void setPropTypeName(String propTypeName) {
        this.propTypeName = propTypeName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPropGoodsId() {
        return propGoodsId;
    }

    public void setPropGoodsId(String propGoodsId) {
        this.propGoodsId = propGoodsId;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public int getIsDel() {
        return isDel;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getPropId() {
        return propId;
    }

    public void setPropId(String propId) {
        this.propId = propId;
    }

    public String getPropTypeId() {
        return propTypeId;
    }

    public void setPropTypeId(String propTypeId) {
        this.propTypeId = propTypeId;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getSaleAmount() {
        return saleAmount;
    }

    public void setSaleAmount(int saleAmount) {
        this.saleAmount = saleAmount;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(int saleCount) {
        this.saleCount = saleCount;
    }

    public long getSaleEndTime() {
        return saleEndTime;
    }

    public void setSaleEndTime(long saleEndTime) {
        this.saleEndTime = saleEndTime;
    }

    public long getSaleStartTime() {
        return saleStartTime;
    }

    public void setSaleStartTime(long saleStartTime) {
        this.saleStartTime = saleStartTime;
    }

    public String getBackgroundPic() {
        return backgroundPic;
    }

    public void setBackgroundPic(String backgroundPic) {
        this.backgroundPic = backgroundPic;
    }

    public String getPrePic() {
        return prePic;
    }

    public void setPrePic(String prePic) {
        this.prePic = prePic;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitlePic() {
        return titlePic;
    }

    public void setTitlePic(String titlePic) {
        this.titlePic = titlePic;
    }

    public int getWealthLevel() {
        return wealthLevel;
    }

    public void setWealthLevel(int wealthLevel) {
        this.wealthLevel = wealthLevel;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(categoryId);
        parcel.writeLong(createTime);
        parcel.writeString(effectPicAndroid);
        parcel.writeString(goodsName);
        parcel.writeString(goodsPic);
        parcel.writeString(propTypeName);
        parcel.writeString(id);
        parcel.writeString(propGoodsId);
        parcel.writeInt(isBuy);
        parcel.writeInt(isDel);
        parcel.writeInt(isRecommend);
        parcel.writeLong(modifyTime);
        parcel.writeString(propId);
        parcel.writeString(propTypeId);
        parcel.writeInt(rank);
        parcel.writeInt(saleAmount);
        parcel.writeString(link);
        parcel.writeInt(saleCount);
        // saleEndTime is written before saleStartTime. Both are longs, so swapping them on one
        // side only raises no error but silently exchanges the two times. For example, a window
        // written as end=200, start=100 and read in the other order comes back as start=200,
        // end=100.
        parcel.writeLong(saleEndTime);
        parcel.writeLong(saleStartTime);
        parcel.writeString(backgroundPic);
        parcel.writeString(prePic);
        parcel.writeInt(status);
        parcel.writeString(titlePic);
        parcel.writeInt(wealthLevel);
        parcel.writeString(remark);
    }

    /**
     * Refills this object from a parcel positioned at the start of an item written by
     * writeToParcel, overwriting every field. A parcel in any other layout gives mismatched values
     * rather than an error.
     */
    public void readFromParcel(Parcel parcel) {
        categoryId = parcel.readString();
        createTime = parcel.readLong();
        effectPicAndroid = parcel.readString();
        goodsName = parcel.readString();
        goodsPic = parcel.readString();
        propTypeName = parcel.readString();
        id = parcel.readString();
        propGoodsId = parcel.readString();
        isBuy = parcel.readInt();
        isDel = parcel.readInt();
        isRecommend = parcel.readInt();
        modifyTime = parcel.readLong();
        propId = parcel.readString();
        propTypeId = parcel.readString();
        rank = parcel.readInt();
        saleAmount = parcel.readInt();
        link = parcel.readString();
        saleCount = parcel.readInt();
        saleEndTime = parcel.readLong();
        saleStartTime = parcel.readLong();
        backgroundPic = parcel.readString();
        prePic = parcel.readString();
        status = parcel.readInt();
        titlePic = parcel.readString();
        wealthLevel = parcel.readInt();
        remark = parcel.readString();
    }

    /**
     * No-argument constructor leaves every field at null or 0, for callers that fill the item
     * through setters.
     */
    public PropsItemBean() {
    }

    /**
     * Reads the same sequence as readFromParcel. Because the two are duplicated, a new field must
     * be added to both and to writeToParcel at the same position.
     */
    protected PropsItemBean(Parcel in) {
        categoryId = in.readString();
        createTime = in.readLong();
        effectPicAndroid = in.readString();
        goodsName = in.readString();
        goodsPic = in.readString();
        propTypeName = in.readString();
        id = in.readString();
        propGoodsId = in.readString();
        isBuy = in.readInt();
        isDel = in.readInt();
        isRecommend = in.readInt();
        modifyTime = in.readLong();
        propId = in.readString();
        propTypeId = in.readString();
        rank = in.readInt();
        saleAmount = in.readInt();
        link = in.readString();
        saleCount = in.readInt();
        saleEndTime = in.readLong();
        saleStartTime = in.readLong();
        backgroundPic = in.readString();
        prePic = in.readString();
        status = in.readInt();
        titlePic = in.readString();
        wealthLevel = in.readInt();
        remark = in.readString();
    }

    /**
     * Used by Android and by PropsListItemBean's createTypedArrayList to build items from a
     * parcel. newArray only allocates an array of nulls of the requested size.
     */
    public static final Creator<PropsItemBean> CREATOR = new Creator<PropsItemBean>() {
        @Override
        public PropsItemBean createFromParcel(Parcel in) {
            return new PropsItemBean(in);
        }

        @Override
        public PropsItemBean[] newArray(int size) {
            return new PropsItemBean[size];
        }
    };
}
