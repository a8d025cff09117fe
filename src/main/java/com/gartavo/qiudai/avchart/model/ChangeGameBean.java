/*
 * Pairs a room-wide Data state with a list of ChangeGameMemberBean entries. Both are read-only
 * here and null until filled.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;
import java.util.List;

public class ChangeGameBean implements Serializable {
    private Data data;
    private List<ChangeGameMemberBean> members;

    public Data getData() {
        return data;
    }

    public List<ChangeGameMemberBean> getMembers() {
        return members;
    }

    /** The room-wide game state. */
    public static class Data implements Serializable {
        /**
         * state is 0 when missing from incoming data.
         */
        private int state;

        public int getState() {
            return state;
        }
    }
}
