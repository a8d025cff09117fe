/*
 * Describes one owned item: pictures, id, name, count, remark, int type, unit and specification
 * codes, show and use flags, an expiry timestamp and a nested ExtInfo. Nothing in the class sets a
 * field, so all values come from outside.
 */
package com.gartavo.qiudai.module.bean;

import java.io.Serializable;

public class MyPropsBean implements Serializable {
    private String backgroundPic;
    private String effectPic;
    /**
     * A long, so timestamps beyond the int range fit. Compare it only with a timestamp of the same
     * unit.
     */
    private long expireTimeStamp;
    /**
     * May be null when absent, so check it before calling getRoomVipStatus.
     */
    private ExtInfo extInfo;
    private String id;
    private String name;
    private int num;
    private String remark;
    private String titlePic;
    private int specification;
    private int type;
    private int unit;
    private boolean show;
    private boolean use;

    public String getBackgroundPic() {
        return backgroundPic;
    }

    public String getEffectPic() {
        return effectPic;
    }

    public long getExpireTimeStamp() {
        return expireTimeStamp;
    }

    public ExtInfo getExtInfo() {
        return extInfo;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public String getRemark() {
        return remark;
    }

    public String getTitlePic() {
        return titlePic;
    }

    public int getSpecification() {
        return specification;
    }

    public int getType() {
        return type;
    }

    public int getUnit() {
        return unit;
    }

    public boolean isShow() {
        return show;
    }

    public boolean isUse() {
        return use;
    }

    /**
     * Carries a single int, roomVipStatus, for the item.
     */
    public static class ExtInfo implements Serializable {
        private int roomVipStatus;

        public int getRoomVipStatus() {
            return roomVipStatus;
        }
    }
}
