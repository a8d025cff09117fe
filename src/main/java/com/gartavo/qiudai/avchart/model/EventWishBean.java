/*
 * Serializable carrier of one uid, exposed only through a getter.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class EventWishBean implements Serializable {
    private String uid;

    public String getUid() {
        return uid;
    }
}
