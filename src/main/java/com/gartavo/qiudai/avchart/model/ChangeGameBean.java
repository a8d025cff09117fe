package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;
import java.util.List;

public class ChangeGameBean implements Serializable {
    private String data;
    private List<ChangeGameMemberBean> members;

    public String getData() {
        return data;
    }

    public List<ChangeGameMemberBean> getMembers() {
        return members;
    }
}
