/*
 * Read-only account details: account number and phone, certificate number and real name, all
 * strings.
 */
package com.gartavo.qiudai.main.model;

import java.io.Serializable;

public class UserInfoV2Detail implements Serializable {
    private String accountNo;
    private String accountPhone;
    private String certNo;
    private String realName;

    public String getAccountNo() {
        return accountNo;
    }

    public String getAccountPhone() {
        return accountPhone;
    }

    public String getCertNo() {
        return certNo;
    }

    public String getRealName() {
        return realName;
    }
}
