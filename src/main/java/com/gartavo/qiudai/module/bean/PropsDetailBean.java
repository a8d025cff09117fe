/*
 * Holds an item's detail page: one GoodsBean and a list of SkuListBean buying options. GoodsBean
 * gives link, name, pictures, remark, category, wealth level, isBuy and status, all read-only.
 * Each SkuListBean option has id, name, price, unit, num and stock. Its name, price, unit and num
 * can be set, but id and stock cannot.
 */
package com.gartavo.qiudai.module.bean;

import java.util.List;
import java.io.Serializable;

public class PropsDetailBean implements Serializable {
    private GoodsBean goods;
    /**
     * May be null when absent, so check it before iterating.
     */
    private List<SkuListBean> skuList;

    public GoodsBean getGoods() {
        return goods;
    }

    public List<SkuListBean> getSkuList() {
        return skuList;
    }

    /**
     * Each option is edited in place through its setters, so any holder of the list sees the
     * changes.
     */
    public static class SkuListBean implements Serializable {
        private String goodName;
        private int skuPrice;
        private int unit;
        /**
         * A string here, beside the int unit, so it must be parsed before any arithmetic with unit
         * or price.
         */
        private String num;
        private String id;
        /**
         * Has no setter, so it keeps whatever value the option was received with.
         */
        private int stock;

        public String getId() {
            return id;
        }

        public int getStock() {
            return stock;
        }

        public String getGoodName() {
            return goodName;
        }

        public int getSkuPrice() {
            return skuPrice;
        }

        public int getUnit() {
            return unit;
        }

        public String getNum() {
            return num;
        }

        public void setGoodName(String goodName) {
            this.goodName = goodName;
        }

        public void setSkuPrice(int skuPrice) {
            this.skuPrice = skuPrice;
        }

        public void setUnit(int unit) {
            this.unit = unit;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }

    /**
     * Read-only, unlike SkuListBean.
     */
    public static class GoodsBean implements Serializable {
        private String link;
        private String goodsName;
        private int wealthLevel;
        private String backgroundPic;
        private String goodsRemark;
        private String prePic;
        private int categoryId;
        /**
         * isBuy and status are int codes whose values are not defined in this class.
         */
        private int isBuy;
        private int status;

        public String getLink() {
            return link;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public int getWealthLevel() {
            return wealthLevel;
        }

        public String getBackgroundPic() {
            return backgroundPic;
        }

        public String getGoodsRemark() {
            return goodsRemark;
        }

        public String getPrePic() {
            return prePic;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public int getIsBuy() {
            return isBuy;
        }

        public int getStatus() {
            return status;
        }
    }
}
