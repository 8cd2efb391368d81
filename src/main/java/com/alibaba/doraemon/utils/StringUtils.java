package com.alibaba.doraemon.utils;

public class StringUtils {
    public static String getAppendString(Object... parts) {
        return CommonUtils.getAppendString(parts);
    }
}
