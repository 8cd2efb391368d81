package com.alibaba.doraemon.utils;

/** Text helpers of the base library. */
public class StringUtils {

    /** The parts joined into one string (null parts as "null"). */
    public static String getAppendString(Object... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                sb.append(part);
            }
        }
        return sb.toString();
    }
}
