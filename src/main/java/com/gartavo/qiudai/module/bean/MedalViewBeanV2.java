/*
 * Holds a background picture, a name and a title picture as read-only strings.
 */
package com.gartavo.qiudai.module.bean;

import java.io.Serializable;

public class MedalViewBeanV2 implements Serializable {
    private String backgroundPic;
    private String name;
    private String titlePic;

    public String getBackgroundPic() {
        return backgroundPic;
    }

    public String getName() {
        return name;
    }

    public String getTitlePic() {
        return titlePic;
    }
}
