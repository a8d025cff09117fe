package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class BoxMsg implements Serializable {
    private boolean winningApp;
    private String winningSound;

    public boolean getWinningApp() {
        return winningApp;
    }

    public String getWinningSound() {
        return winningSound;
    }
}
