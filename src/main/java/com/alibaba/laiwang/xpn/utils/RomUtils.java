package com.alibaba.laiwang.xpn.utils;

import android.os.Build;

/** Which vendor's system this is, by the maker and brand the system reports. */
public final class RomUtils {
    private RomUtils() {
    }

    private static boolean is(String name) {
        return name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isOppoRom() {
        return is("oppo") || is("realme");
    }

    public static boolean isHuaweiRom() {
        return is("huawei") || is("honor");
    }

    public static boolean isXiaomiRom() {
        return is("xiaomi") || is("redmi");
    }

    public static boolean isOnePlusRom() {
        return is("oneplus");
    }
}
