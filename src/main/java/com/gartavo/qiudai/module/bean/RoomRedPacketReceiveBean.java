/*
 * Reports a red packet claim: the int amount received, a nickName and an int status, all
 * read-only.
 */
package com.gartavo.qiudai.module.bean;

import java.io.Serializable;

public class RoomRedPacketReceiveBean implements Serializable {
    private int getMoney;
    private String nickName;
    private int status;

    public int getGetMoney() {
        return getMoney;
    }

    public String getNickName() {
        return nickName;
    }

    public int getStatus() {
        return status;
    }
}
