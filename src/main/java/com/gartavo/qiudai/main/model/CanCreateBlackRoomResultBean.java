/*
 * Carries one flag, read through isIfCreateRoom; it stays false unless deserialization sets it.
 */
package com.gartavo.qiudai.main.model;

import java.io.Serializable;

public class CanCreateBlackRoomResultBean implements Serializable {
    private boolean ifCreateRoom;

    public boolean isIfCreateRoom() {
        return ifCreateRoom;
    }
}
