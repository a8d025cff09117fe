/*
 * Wraps a list of coupon entries. Each entry has a name, an int amount and two int codes,
 * useStatus and categoryType.
 */
package com.gartavo.qiudai.module.bean;

import java.io.Serializable;
import java.util.List;

public class CouponBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * A static nested class, so it can exist without a CouponBean. It is Serializable so a
     * serialized CouponBean can write its list.
     */
    public static class ListBean implements Serializable {
        private int useStatus;
        private int categoryType;
        private String name;
        private int amount;

        public String getName() {
            return name;
        }

        public int getAmount() {
            return amount;
        }

        public int getUseStatus() {
            return useStatus;
        }

        public int getCategoryType() {
            return categoryType;
        }
    }
}
