package com.gartavo.qiudai.module.home;

import java.io.Serializable;
import java.util.List;
import com.gartavo.qiudai.module.bean.UserOnlineBean;

public class HomeStaticData implements Serializable {
    private List<String> myFocusedIdData;
    private UserOnlineBean userOnlineData;

    public void setMyFocusedIdData(List<String> myFocusedIdData) {
        this.myFocusedIdData = myFocusedIdData;
    }

    public void setUserOnlineData(UserOnlineBean userOnlineData) {
        this.userOnlineData = userOnlineData;
    }
}
