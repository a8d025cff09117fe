package com.gartavo.qiudai.module.login;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.module.bean.AreaPositionBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.DemoCache;

import java.util.ArrayList;
import java.util.List;

/** Calling codes of countries and regions, by the pinyin initial of their Chinese names. */
final class Areas {

    private Areas() {
    }

    /** The areas in index order, each with its index letter, Chinese name and calling code. */
    static List<AreaPositionBean> getChineseContacts() {
        Gson gson = new Gson();
        List<AreaPositionBean> list = new ArrayList<>();
        for (String row : DemoCache.getContext().getResources().getStringArray(R.array.area_calling_codes)) {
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
