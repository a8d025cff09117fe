// Stand-in for lljjcoder CityPicker (not served): a bottom dialog of province/city/district wheels over a small built-in list.
package com.lljjcoder.style.citypickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library, which reads its full province, city and district list from a data file in
 * its assets, this stub knows only the provinces in DATA and, when showGAT is set, those in GAT.
 * Its wheels are platform NumberPickers rather than the library's own wheel views.
 */
public class CityPickerView {
    /** "province:city=district,district;city=district,..." */
    private static final String[] DATA = {
            "北京市:北京市=东城区,西城区,朝阳区,海淀区",
            "上海市:上海市=黄浦区,徐汇区,浦东新区",
            "广东省:广州市=天河区,越秀区,海珠区;深圳市=福田区,南山区,罗湖区",
            "浙江省:杭州市=上城区,西湖区,滨江区;宁波市=海曙区,江北区",
            "江苏省:南京市=玄武区,鼓楼区;苏州市=姑苏区,吴中区",
            "四川省:成都市=锦江区,武侯区,青羊区",
            "湖北省:武汉市=江岸区,武昌区,洪山区"};
    private static final String[] GAT = {
            "香港特别行政区:香港=中西区,湾仔区",
            "澳门特别行政区:澳门=花地玛堂区",
            "台湾省:台北市=中正区,大安区"};

    private Context context;
    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;
    private List<ProvinceBean> provinces;
    private NumberPicker provincePicker;
    private NumberPicker cityPicker;
    private NumberPicker districtPicker;

    public void init(Context context) {
        this.context = context;
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        provinces = new ArrayList<>();
        parse(DATA);
        if (config.showGAT) parse(GAT);
        Dialog dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = text(config.cancelText);
        TextView title = text(config.title);
        TextView confirm = text(config.confirmText);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        CityConfig.WheelType type = config.wheelType;
        provincePicker = wheel(wheels, config.provinceCyclic);
        cityPicker = type == CityConfig.WheelType.PRO ? null : wheel(wheels, config.cityCyclic);
        districtPicker = type == CityConfig.WheelType.PRO_CITY_DIS ? wheel(wheels, config.districtCyclic) : null;
        root.addView(wheels);

        String[] names = new String[provinces.size()];
        int selected = 0;
        for (int i = 0; i < names.length; i++) {
            names[i] = provinces.get(i).getName();
            if (names[i].equals(config.province)) selected = i;
        }
        fill(provincePicker, names, selected);
        provincePicker.setOnValueChangedListener((p, o, n) -> fillCities());
        if (cityPicker != null) cityPicker.setOnValueChangedListener((p, o, n) -> fillDistricts());
        fillCities();

        cancel.setOnClickListener(v -> dialog.cancel());
        dialog.setOnCancelListener(d -> {
            if (listener != null) listener.onCancel();
        });
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            ProvinceBean province = provinces.get(provincePicker.getValue());
            CityBean city = cityPicker == null ? null : item(province.getCityList(), cityPicker);
            DistrictBean district = districtPicker == null ? null : item(city.getDistrictList(), districtPicker);
            if (listener != null) listener.onSelected(province, city, district);
        });
        dialog.setContentView(root);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (!config.showBackground) dialog.getWindow().setDimAmount(0);
        dialog.show();
    }

    private void parse(String[] data) {
        for (String line : data) {
            String[] p = line.split(":");
            List<CityBean> cities = new ArrayList<>();
            for (String c : p[1].split(";")) {
                String[] cd = c.split("=");
                List<DistrictBean> districts = new ArrayList<>();
                for (String d : cd[1].split(",")) districts.add(new DistrictBean(d));
                cities.add(new CityBean(cd[0], districts));
            }
            provinces.add(new ProvinceBean(p[0], cities));
        }
    }

    private TextView text(String s) {
        TextView view = new TextView(context);
        view.setText(s);
        view.setGravity(Gravity.CENTER);
        view.setPadding(30, 30, 30, 30);
        return view;
    }

    private NumberPicker wheel(LinearLayout parent, boolean cyclic) {
        NumberPicker picker = new NumberPicker(context);
        picker.setWrapSelectorWheel(cyclic);
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private static void fill(NumberPicker picker, String[] values, int selected) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(selected);
    }

    private static <T> T item(List<T> list, NumberPicker picker) {
        return list.get(Math.min(picker.getValue(), list.size() - 1));
    }

    private void fillCities() {
        if (cityPicker == null) return;
        List<CityBean> cities = provinces.get(provincePicker.getValue()).getCityList();
        String[] names = new String[cities.size()];
        int selected = 0;
        for (int i = 0; i < names.length; i++) {
            names[i] = cities.get(i).getName();
            if (names[i].equals(config.city)) selected = i;
        }
        fill(cityPicker, names, selected);
        fillDistricts();
    }

    private void fillDistricts() {
        if (districtPicker == null) return;
        List<DistrictBean> districts = provinces.get(provincePicker.getValue()).getCityList().get(cityPicker.getValue()).getDistrictList();
        String[] names = new String[districts.size()];
        for (int i = 0; i < names.length; i++) names[i] = districts.get(i).getName();
        // The district wheel always starts at its first district. The library can instead
        // preselect a default district set in its configuration.
        fill(districtPicker, names, 0);
    }
}
