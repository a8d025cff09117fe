/*
 * Carries the single message a list shows when it has no items. The message is set once in the
 * constructor and never changed.
 */
package com.gartavo.qiudai.module.bean;

import java.io.Serializable;

public class EmptyBean implements Serializable {
    private String message;

    public EmptyBean(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
