/*
 * Holds one token string with a getter but no setter.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class AgoraTokenBean implements Serializable {
    private String token;

    public String getToken() {
        return token;
    }
}
