package com.alibaba.alimei.restfulapi.utils;

/**
 * String helpers of the mail REST framework.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** The parts joined in order; a null part adds "null". */
    public static String getAppendString(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
