/*
 * Describes one gift as a flat record of display strings (names, icons, pictures, animations,
 * voice), amounts (diamond, glamour, wealth, count), type and status codes, and a BottleGiftBean
 * prize. Every accessor reads or replaces one field directly with no validation or side effects,
 * so the fields stay independent of each other. Only wealthAdditional and wealthLevel are
 * initialised in their declarations. The boolean fields use is-getters, and those getters decide
 * the bean property names.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class GiftBean implements Serializable {
    private String animationApp;
    private String appVoice;
    /**
     * setBagType accepts any int, not only the two labelled codes.
     */
    private int bagType;//1非包裹礼物 2包裹礼物
    private String briefIntroduction;
    private String briefPic;
    private int broadStatus;
    private boolean checked;
    /**
     * diamondAmount and onceDiamond are separate ints with separate setters, and nothing here
     * derives one from the other.
     */
    private int diamondAmount;
    private String dynamicPic;
    private int dynamicType;
    private int giftAmount;
    private String giftIcon;
    /**
     * A primitive id that defaults to 0, so a gift never given an id reads back as 0.
     */
    private int giftId;
    private String giftName;
    /**
     * The only double here; the diamond, glamour and wealth amounts are ints, so a price can keep
     * a fraction while those stay whole numbers.
     */
    private double giftPrice;
    private int giftType;
    /**
     * Separate from giftAmount, and no accessor keeps the two in step, so each must be set on its
     * own.
     */
    private int gift_num; //礼物数量
    private int givePropIdV2;
    private String givePropNameV2;
    private String givePropPicV2;
    private String givePropUnitV2;
    /**
     * glamourAmount and wealthAmount are plain ints that default to 0, and no setter rejects
     * negative values.
     */
    private int glamourAmount;
    private int ifWeekStar;
    private String introduction;
    /**
     * The field is named isShow, but its accessors are isShow() and setShow(), so under the
     * JavaBeans naming rules the property is called show.
     */
    private boolean isShow;
    private String luckCouponName;
    private String luckCouponPic;
    private String luxuryPic;
    private String mtGif;
    private String mtSvg;
    private int onceDiamond;
    /**
     * Held by reference; Java serialization works only if the prize object is also Serializable,
     * otherwise NotSerializableException is thrown.
     */
    private BottleGiftBean prize;
    /**
     * A single String, which this class does not parse.
     */
    private String roomids;
    private int status;
    private String title;
    private int typeStyle;//优先按typeStyle区分，为0再按giftId区分
    private String url;
    private int wealthAmount;
    /**
     * Starts as an empty string, so getWealthAdditional returns a non-null value until
     * setWealthAdditional is called with null.
     */
    private String wealthAdditional = "";
    /**
     * Initialised to 0 explicitly, which is the same value an int field gets by default.
     */
    private int wealthLevel = 0;
    // 海豚特效
    private int _bottleId;

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBriefIntroduction() {
        return briefIntroduction;
    }

    public void setBriefIntroduction(String briefIntroduction) {
        this.briefIntroduction = briefIntroduction;
    }

    /**
     * The leading underscore carries into the accessor names get_bottleId and set_bottleId, so the
     * bean property name is _bottleId.
     */
    public int get_bottleId() {
        return _bottleId;
    }

    public void set_bottleId(int _bottleId) {
        this._bottleId = _bottleId;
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

    public int getOnceDiamond() {
        return onceDiamond;
    }

    public void setOnceDiamond(int onceDiamond) {
        this.onceDiamond = onceDiamond;
    }

    public int getGivePropIdV2() {
        return givePropIdV2;
    }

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

    public String getAnimationApp() {
        return animationApp;
    }

    public void setAnimationApp(String animationApp) {
        this.animationApp = animationApp;
    }

    /**
     * Returns the stored prize itself, so changes made through it affect this gift.
     */
    public BottleGiftBean getPrize() {
        return prize;
    }

    public void setPrize(BottleGiftBean prize) {
        this.prize = prize;
    }

    public int getBagType() {
        return bagType;
    }

    public void setBagType(int bagType) {
        this.bagType = bagType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBriefPic() {
        return briefPic;
    }

    public void setBriefPic(String briefPic) {
        this.briefPic = briefPic;
    }

    public String getLuxuryPic() {
        return luxuryPic;
    }

    public void setLuxuryPic(String luxuryPic) {
        this.luxuryPic = luxuryPic;
    }

    public int getGift_num() {
        return gift_num;
    }

    public void setGift_num(int gift_num) {
        this.gift_num = gift_num;
    }

    public String getRoomids() {
        return roomids;
    }

    public void setRoomids(String roomids) {
        this.roomids = roomids;
    }

    /**
     * Only returns the stored code; this method does not fall back to giftId when the value is 0.
     */
    public int getTypeStyle() {
        return typeStyle;
    }

    public void setTypeStyle(int typeStyle) {
        this.typeStyle = typeStyle;
    }

    public String getWealthAdditional() {
        return wealthAdditional;
    }

    /**
     * Overwrites the empty-string start value, and passing null removes the non-null guarantee.
     */
    public void setWealthAdditional(String wealthAdditional) {
        this.wealthAdditional = wealthAdditional;
    }

    public int getWealthLevel() {
        return wealthLevel;
    }

    public void setWealthLevel(int wealthLevel) {
        this.wealthLevel = wealthLevel;
    }

    /**
     * ifWeekStar is an int, not a boolean, so any value is accepted and stored.
     */
    public int getIfWeekStar() {
        return ifWeekStar;
    }

    public void setIfWeekStar(int ifWeekStar) {
        this.ifWeekStar = ifWeekStar;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMtGif() {
        return mtGif;
    }

    public void setMtGif(String mtGif) {
        this.mtGif = mtGif;
    }

    public String getDynamicPic() {
        return dynamicPic;
    }

    public void setDynamicPic(String dynamicPic) {
        this.dynamicPic = dynamicPic;
    }

    public int getGiftAmount() {
        return giftAmount;
    }

    public void setGiftAmount(int giftAmount) {
        this.giftAmount = giftAmount;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getBroadStatus() {
        return broadStatus;
    }

    public void setBroadStatus(int broadStatus) {
        this.broadStatus = broadStatus;
    }

    public int getDiamondAmount() {
        return diamondAmount;
    }

    public void setDiamondAmount(int diamondAmount) {
        this.diamondAmount = diamondAmount;
    }

    public int getDynamicType() {
        return dynamicType;
    }

    public void setDynamicType(int dynamicType) {
        this.dynamicType = dynamicType;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    /**
     * Returns the double as stored and does no rounding.
     */
    public double getGiftPrice() {
        return giftPrice;
    }

    public void setGiftPrice(double giftPrice) {
        this.giftPrice = giftPrice;
    }

    public int getGlamourAmount() {
        return glamourAmount;
    }

    public void setGlamourAmount(int glamourAmount) {
        this.glamourAmount = glamourAmount;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getWealthAmount() {
        return wealthAmount;
    }

    public void setWealthAmount(int wealthAmount) {
        this.wealthAmount = wealthAmount;
    }

    public String getAppVoice() {
        return appVoice;
    }

    public void setAppVoice(String appVoice) {
        this.appVoice = appVoice;
    }

    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public String getMtSvg() {
        return mtSvg;
    }

    public void setMtSvg(String mtSvg) {
        this.mtSvg = mtSvg;
    }
}
