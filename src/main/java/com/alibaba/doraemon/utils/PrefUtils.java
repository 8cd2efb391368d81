package com.alibaba.doraemon.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.doraemon.Doraemon;

/**
 * Private preferences of the application, by file name.
 */
public class PrefUtils {
    public static SharedPreferences getSharedPreferences(String name) {
        return Doraemon.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
