// Stand-in for lljjcoder CityPicker (not served): a province of the built-in list with its cities.
package com.lljjcoder.bean;

import java.util.List;

public class ProvinceBean {
    private final String name;
    private final List<CityBean> cityList;

    public ProvinceBean(String name, List<CityBean> cityList) {
        this.name = name;
        this.cityList = cityList;
    }

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }
}
