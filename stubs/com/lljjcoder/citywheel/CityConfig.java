// Stand-in for lljjcoder CityPicker (not served): the options of a CityPickerView.
package com.lljjcoder.citywheel;

public class CityConfig {
    public enum WheelType {
        PRO, PRO_CITY, PRO_CITY_DIS
    }

    public String title = "";
    public String confirmText = "OK";
    public String cancelText = "Cancel";
    public WheelType wheelType = WheelType.PRO_CITY_DIS;
    public boolean showBackground = true;
    public String province;
    public String city;
    public boolean provinceCyclic;
    public boolean cityCyclic;
    public boolean districtCyclic;
    public boolean showGAT;

    public static class Builder {
        private final CityConfig config = new CityConfig();

        public Builder title(String title) { config.title = title; return this; }
        public Builder confirmText(String text) { config.confirmText = text; return this; }
        public Builder cancelText(String text) { config.cancelText = text; return this; }
        public Builder setCityWheelType(WheelType type) { config.wheelType = type; return this; }
        public Builder showBackground(boolean show) { config.showBackground = show; return this; }
        /**
         * visibleItemsCount, setCustomItemLayout, setCustomItemTextViewId and drawShadows ignore
         * their arguments in this stub, while the CityPicker library's builder stores them in the
         * config.
         */
        public Builder visibleItemsCount(int count) { return this; }
        public Builder province(String province) { config.province = province; return this; }
        public Builder city(String city) { config.city = city; return this; }
        public Builder provinceCyclic(boolean cyclic) { config.provinceCyclic = cyclic; return this; }
        public Builder cityCyclic(boolean cyclic) { config.cityCyclic = cyclic; return this; }
        public Builder districtCyclic(boolean cyclic) { config.districtCyclic = cyclic; return this; }
        public Builder setCustomItemLayout(int layout) { return this; }
        public Builder setCustomItemTextViewId(int id) { return this; }
        public Builder drawShadows(boolean draw) { return this; }
        public Builder setShowGAT(boolean show) { config.showGAT = show; return this; }

        public CityConfig build() {
            return config;
        }
    }
}
