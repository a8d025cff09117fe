/*
 * Read-only effect broadcast: emoji_id, numList as one string, shaizi_num as Integers and to as
 * recipient strings.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;
import java.util.List;

public class MagicBrocastBean implements Serializable {
    private String emoji_id;
    private String numList;
    /**
     * Boxed Integer elements can be null, and unboxing one throws NullPointerException.
     */
    private List<Integer> shaizi_num;
    private List<String> to;

    public String getEmoji_id() {
        return emoji_id;
    }

    public String getNumList() {
        return numList;
    }

    public List<Integer> getShaizi_num() {
        return shaizi_num;
    }

    public List<String> getTo() {
        return to;
    }
}
