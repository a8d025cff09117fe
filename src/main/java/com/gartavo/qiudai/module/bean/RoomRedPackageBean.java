/*
 * Holds a room's red packet state: an ifOpen flag and a PackageEntity with id, end time and
 * remaining amount.
 */
package com.gartavo.qiudai.module.bean;

import java.io.Serializable;

public class RoomRedPackageBean implements Serializable {
    /**
     * May be null when absent, so check it before reading the id or times.
     */
    private PackageEntity packageEntity;
    private boolean ifOpen;

    public PackageEntity getPackageEntity() {
        return packageEntity;
    }

    public boolean isIfOpen() {
        return ifOpen;
    }

    /** The room's red packet: its id, when it ends and how many are left. */
    public static class PackageEntity implements Serializable {
        private String id;
        /**
         * A long, so timestamps beyond the int range fit.
         */
        private long endTimes;
        private int surplusAmount;

        public String getId() {
            return id;
        }

        public long getEndTimes() {
            return endTimes;
        }

        public int getSurplusAmount() {
            return surplusAmount;
        }
    }
}
