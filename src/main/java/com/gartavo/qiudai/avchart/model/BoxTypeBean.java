/*
 * Read-only box type: an int id, a name, and two picture strings, brief and luxury. Nothing sets
 * them in code, so they stay null and 0 unless filled from outside.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class BoxTypeBean implements Serializable {
    private String boxName;
    private String briefPic;
    private int id;
    private String luxuryPic;

    public String getBoxName() {
        return boxName;
    }

    public String getBriefPic() {
        return briefPic;
    }

    public int getId() {
        return id;
    }

    public String getLuxuryPic() {
        return luxuryPic;
    }
}
