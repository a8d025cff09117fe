package com.gartavo.qiudai.module.login;

import com.gartavo.qiudai.module.bean.AreaPositionBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Calling codes of countries and regions, by the pinyin initial of their Chinese names. */
final class Areas {
    private static final String[] ROWS = {
            "A 阿根廷 +54", "A 阿联酋 +971", "A 澳大利亚 +61", "A 澳门 +853", "B 巴西 +55", "D 德国 +49",
            "E 俄罗斯 +7", "F 法国 +33", "F 菲律宾 +63", "H 韩国 +82", "J 加拿大 +1", "M 马来西亚 +60",
            "M 美国 +1", "R 日本 +81", "T 台湾 +886", "T 泰国 +66", "X 香港 +852", "X 新加坡 +65",
            "Y 意大利 +39", "Y 印度 +91", "Y 印度尼西亚 +62", "Y 英国 +44", "Y 越南 +84", "Z 中国 +86"};

    private Areas() {
    }

    /** The areas in index order, each with its index letter, Chinese name and calling code. */
    static List<AreaPositionBean> getChineseContacts() {
        Gson gson = new Gson();
        List<AreaPositionBean> list = new ArrayList<>();
        for (String row : ROWS) {
            String[] parts = row.split(" ");
            JsonObject json = new JsonObject();
            json.addProperty("index", parts[0]);
            json.addProperty("name", parts[1]);
            json.addProperty("code", parts[2]);
            list.add(gson.fromJson(json, AreaPositionBean.class));
        }
        return list;
    }
}
