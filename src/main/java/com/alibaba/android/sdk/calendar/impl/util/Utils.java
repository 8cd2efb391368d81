/*
 * Converts between lists of boxed Long and primitive long arrays, returning an empty result rather
 * than null for null or empty input.
 */
package com.alibaba.android.sdk.calendar.impl.util;

import java.util.ArrayList;

import unnamed.NumberUtils;

/**
 * Desc: 工具类.
 */
public class Utils {
    /**
     * 转成数组.
     * @param list 集合
     * @return 返回转换后的数组
     */
    public static long[] listToArray(ArrayList<Long> list) {
        long[] result;
        if (null == list || list.isEmpty()) {
            result = new long[0];
        } else {
            result = new long[list.size()];
            int index = 0;
            for (Long value : list) {
                // NumberUtils.parseLong with fallback 0 converts each entry, keeping array
                // positions in list order.
                result[index++] = NumberUtils.parseLong(value, 0);
            }
        }
        return result;
    }

    /**
     * 转成集合.
     * @param array 数组
     * @return 返回的集合
     */
    public static ArrayList<Long> arrayToList(long[] array) {
        // A new list is returned on every call, even for null input, so callers may add to it.
        ArrayList<Long> result = new ArrayList<Long>();
        if (null != array && array.length > 0) {
            for (int i = 0; i < array.length; i++) {
                result.add(array[i]);
            }
        }
        return result;
    }
}
