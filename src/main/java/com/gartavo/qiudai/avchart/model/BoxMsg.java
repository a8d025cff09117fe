/*
 * Read-only pair of strings, winningApp and winningSound, both null until filled reflectively or
 * by deserialization.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class BoxMsg implements Serializable {
    private String winningApp;
    private String winningSound;

    public String getWinningApp() {
        return winningApp;
    }

    public String getWinningSound() {
        return winningSound;
    }
}
