package com.gartavo.qiudai.Utils.notchtools.helper;

import android.os.Build;

/** Tells the phone's brand from the build properties. */
public class DeviceBrandTools {
    private static final DeviceBrandTools INSTANCE = new DeviceBrandTools();

    public static DeviceBrandTools getInstance() {
        return INSTANCE;
    }

    public boolean isMiui() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
