/*
 * Each check compares Build.MANUFACTURER to one fixed name, ignoring case. At most one check is
 * true on a device, and a manufacturer with any other name matches none.
 */
package com.android.gymchina.framework.utils;

import android.os.Build;

/**
 * 厂商ROM判断，依据设备制造商
 */
public final class RomUtils {

    private RomUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static boolean checkIsHuaweiRom() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean checkIsVivoRom() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean checkIsOppoRom() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean checkIsMiuiRom() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
