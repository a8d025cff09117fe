/*
 * Wraps a list of PayUserBean entries, null until setList is called.
 */
package com.valvavia.tita.android.modle;

import java.io.Serializable;
import java.util.List;

public class PayListBean implements Serializable {
    private List<PayUserBean> list;

    public List<PayUserBean> getList() {
        return list;
    }

    public void setList(List<PayUserBean> list) {
        this.list = list;
    }
}
