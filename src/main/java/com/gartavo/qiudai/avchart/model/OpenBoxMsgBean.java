/*
 * Holds gifts as a list of raw Maps, so entries need unchecked casts when read.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class OpenBoxMsgBean implements Serializable {
    private List<Map> gifts;

    public List<Map> getGifts() {
        return gifts;
    }
}
