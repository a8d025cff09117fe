/*
 * Names the person an item goes to: avatar, other uid and remark name, all read-only.
 */
package com.gartavo.qiudai.module.bean;

import java.io.Serializable;

public class PropsGiveBean implements Serializable {
    private String avatar;
    private String otherUid;
    private String remarkName;

    public String getAvatar() {
        return avatar;
    }

    public String getOtherUid() {
        return otherUid;
    }

    public String getRemarkName() {
        return remarkName;
    }
}
