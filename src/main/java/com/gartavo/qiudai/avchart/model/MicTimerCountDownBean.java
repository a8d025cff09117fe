/*
 * Wraps a list of field-less MicTimerCountDownInfoBean entries as read-only sdata.
 */
package com.gartavo.qiudai.avchart.model;

import java.util.List;
import java.io.Serializable;

public class MicTimerCountDownBean implements Serializable {
    private List<MicTimerCountDownInfoBean> sdata;

    public List<MicTimerCountDownInfoBean> getSdata() {
        return sdata;
    }
}
