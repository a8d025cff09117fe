/*
 * Holds one mutable answer string; the setter stores whatever it gets, null included.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class BoardNineToFourDataBean implements Serializable {
    private String answer;

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
