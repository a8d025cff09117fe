/*
 * Keeps the followed ids and the online data in static fields, so every caller shares one value
 * for the life of the process. Static fields are not serialized, so Serializable carries none of
 * them.
 */
package com.gartavo.qiudai.module.home;

import java.io.Serializable;
import java.util.List;
import com.gartavo.qiudai.module.bean.UserOnlineBean;

public class HomeStaticData implements Serializable {
    private static List<String> myFocusedIdData;
    private static UserOnlineBean userOnlineData;

    public static void setMyFocusedIdData(List<String> myFocusedIdData) {
        HomeStaticData.myFocusedIdData = myFocusedIdData;
    }

    public static void setUserOnlineData(UserOnlineBean userOnlineData) {
        HomeStaticData.userOnlineData = userOnlineData;
    }
}
