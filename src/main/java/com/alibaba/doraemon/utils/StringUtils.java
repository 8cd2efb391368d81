package com.alibaba.doraemon.utils;

public class StringUtils {
    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static String getAppendString(Object... parts) {
        return CommonUtils.getAppendString(parts);
    }
}
