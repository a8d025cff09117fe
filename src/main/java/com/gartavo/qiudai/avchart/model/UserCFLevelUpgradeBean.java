/*
 * Wraps one UserBaseInfoBean, fromExt, readable through its getter only.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class UserCFLevelUpgradeBean implements Serializable {
    private UserBaseInfoBean fromExt;

    public UserBaseInfoBean getFromExt() {
        return fromExt;
    }
}
