// Stand-in for lljjcoder CityPicker (not served): a city of the built-in list with its districts.
package com.lljjcoder.bean;

import java.util.List;

public class CityBean {
    private final String name;
    private final List<DistrictBean> districtList;

    public CityBean(String name, List<DistrictBean> districtList) {
        this.name = name;
        this.districtList = districtList;
    }

    public String getName() {
        return name;
    }

    public List<DistrictBean> getDistrictList() {
        return districtList;
    }
}
