/*
 * Describes one bottle type by its id, name, pictures, animation string, per-use diamond amount,
 * prize, and the gift-prop and coupon fields. Each accessor reads or replaces one field with no
 * checks. The prize is held by reference, so changes made through getPrize show up in this bean.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class BottleTypeBean implements Serializable {
    //走心模式
    private int givePropIdV2;
    private String givePropNameV2;
    private String givePropPicV2;
    private String givePropUnitV2;
    private String luckCouponName;
    private String luckCouponPic;
    private String animationApp;
    /**
     * An int, so it defaults to 0 when unset and cannot go above Integer.MAX_VALUE.
     */
    private int onceDiamond;
    /**
     * Java serialization of this bean succeeds only if the referenced prize object is itself
     * Serializable; otherwise writeObject throws NotSerializableException.
     */
    private BottleGiftBean prize;
    private String bottleName;
    private String briefPic;
    /**
     * A primitive id that defaults to 0, so an unset id cannot be told apart from an id of 0.
     */
    private int id;
    private String luxuryPic;

    public int getGivePropIdV2() {
        return givePropIdV2;
    }

    /**
     * Stores the id as given, with no check against givePropNameV2 or the other V2 fields, so they
     * can disagree.
     */
    public void setGivePropIdV2(int givePropIdV2) {
        this.givePropIdV2 = givePropIdV2;
    }

    public String getGivePropNameV2() {
        return givePropNameV2;
    }

    public void setGivePropNameV2(String givePropNameV2) {
        this.givePropNameV2 = givePropNameV2;
    }

    public String getGivePropPicV2() {
        return givePropPicV2;
    }

    public void setGivePropPicV2(String givePropPicV2) {
        this.givePropPicV2 = givePropPicV2;
    }

    public String getGivePropUnitV2() {
        return givePropUnitV2;
    }

    public void setGivePropUnitV2(String givePropUnitV2) {
        this.givePropUnitV2 = givePropUnitV2;
    }

    public String getLuckCouponName() {
        return luckCouponName;
    }

    public void setLuckCouponName(String luckCouponName) {
        this.luckCouponName = luckCouponName;
    }

    public String getLuckCouponPic() {
        return luckCouponPic;
    }

    public void setLuckCouponPic(String luckCouponPic) {
        this.luckCouponPic = luckCouponPic;
    }

    public String getAnimationApp() {
        return animationApp;
    }

    public void setAnimationApp(String animationApp) {
        this.animationApp = animationApp;
    }

    public BottleGiftBean getPrize() {
        return prize;
    }

    public void setPrize(BottleGiftBean prize) {
        this.prize = prize;
    }

    public String getBottleName() {
        return bottleName;
    }

    public void setBottleName(String bottleName) {
        this.bottleName = bottleName;
    }

    public String getBriefPic() {
        return briefPic;
    }

    public void setBriefPic(String briefPic) {
        this.briefPic = briefPic;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLuxuryPic() {
        return luxuryPic;
    }

    public void setLuxuryPic(String luxuryPic) {
        this.luxuryPic = luxuryPic;
    }

    public int getOnceDiamond() {
        return onceDiamond;
    }

    public void setOnceDiamond(int onceDiamond) {
        this.onceDiamond = onceDiamond;
    }


}
