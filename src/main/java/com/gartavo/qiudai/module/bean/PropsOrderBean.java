/*
 * Plain mutable record of one prop order: what was bought (spu, sku, names, type), how much and
 * how many, who bought it, its status, timing fields, and picture addresses for Android, iOS and
 * PC. Unlike the shop beans it is not Parcelable. Every field keeps its Java default until a
 * setter runs, and no method checks, converts or derives a value.
 */
package com.gartavo.qiudai.module.bean;

public class PropsOrderBean {
    private String backgroundPic;//道具商品背景图
    private String channelId;//渠道id
    private long createTime;//创建时间
    /**
     * effectPic, showPic and titlePic each come in Android, iOS and PC variants. Choosing one for
     * the running platform is left to callers.
     */
    private String effectPicAndroid;//道具主图
    private String effectPicIos;//道具主图ios
    private String effectPicPc;//道具主图pc
    /**
     * id is a String, while uid, skuId, spuId and propTypeId are ints here. PropsItemBean keeps
     * propTypeId as a String, so matching the two needs a conversion.
     */
    private String id;//商品id
    private long modifyTime;//修改时间
    /**
     * An int amount with no currency or unit handling in this class.
     */
    private int orderAmount;//支付(道具)价格
    /**
     * origin and source are two independent int fields; nothing here ties one to the other.
     */
    private int origin;//来源
    /**
     * Stored as a single String; nothing in this class parses it.
     */
    private String productSnapshot;//道具商品快照
    private int propTypeId;//道具类型二级id
    private String propTypeName;//道具类型二级名
    private String showPicAndroid;//道具预览图
    private String showPicIos;//道具预览图
    private String showPicPc;//道具预览图pc
    private int skuCount;//道具数量
    private int skuId;//道具id
    private String skuName;//道具标题
    private int source;//来源
    private int spuId;//道具类型id
    private int status;//状态
    private String titlePic;//道具列表图片
    private String titlePicIos;//道具列表图片
    private String titlePicPc;//道具列表图片
    private int uid;//用户id
    private String goodsName;//商品名称
    /**
     * specs is text while validityTime is an int. The two are separate fields, and nothing keeps
     * them in agreement.
     */
    private String specs;//道具时长
    private String remark;
    private int validityTime;//有效期

    /**
     * The remark, goodsName and specs accessors come first but are plain get and set pairs like
     * the rest.
     */
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getSpecs() {
        return specs;
    }

    public void setSpecs(String specs) {
        this.specs = specs;
    }

    public String getBackgroundPic() {
        return backgroundPic;
    }

    public void setBackgroundPic(String backgroundPic) {
        this.backgroundPic = backgroundPic;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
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

    public String getEffectPicIos() {
        return effectPicIos;
    }

    public void setEffectPicIos(String effectPicIos) {
        this.effectPicIos = effectPicIos;
    }

    public String getEffectPicPc() {
        return effectPicPc;
    }

    public void setEffectPicPc(String effectPicPc) {
        this.effectPicPc = effectPicPc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public int getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(int orderAmount) {
        this.orderAmount = orderAmount;
    }

    public int getOrigin() {
        return origin;
    }

    public void setOrigin(int origin) {
        this.origin = origin;
    }

    public String getProductSnapshot() {
        return productSnapshot;
    }

    public void setProductSnapshot(String productSnapshot) {
        this.productSnapshot = productSnapshot;
    }

    public int getPropTypeId() {
        return propTypeId;
    }

    public void setPropTypeId(int propTypeId) {
        this.propTypeId = propTypeId;
    }

    public String getPropTypeName() {
        return propTypeName;
    }

    public void setPropTypeName(String propTypeName) {
        this.propTypeName = propTypeName;
    }

    public String getShowPicAndroid() {
        return showPicAndroid;
    }

    public void setShowPicAndroid(String showPicAndroid) {
        this.showPicAndroid = showPicAndroid;
    }

    public String getShowPicIos() {
        return showPicIos;
    }

    public void setShowPicIos(String showPicIos) {
        this.showPicIos = showPicIos;
    }

    public String getShowPicPc() {
        return showPicPc;
    }

    public void setShowPicPc(String showPicPc) {
        this.showPicPc = showPicPc;
    }

    public int getSkuCount() {
        return skuCount;
    }

    public void setSkuCount(int skuCount) {
        this.skuCount = skuCount;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getSpuId() {
        return spuId;
    }

    public void setSpuId(int spuId) {
        this.spuId = spuId;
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

    public String getTitlePicIos() {
        return titlePicIos;
    }

    public void setTitlePicIos(String titlePicIos) {
        this.titlePicIos = titlePicIos;
    }

    public String getTitlePicPc() {
        return titlePicPc;
    }

    public void setTitlePicPc(String titlePicPc) {
        this.titlePicPc = titlePicPc;
    }

    /**
     * Returns the stored int, which is 0 until setUid is called.
     */
    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * Returns the raw int, with no unit conversion or expiry check.
     */
    public int getValidityTime() {
        return validityTime;
    }

    public void setValidityTime(int validityTime) {
        this.validityTime = validityTime;
    }
}
