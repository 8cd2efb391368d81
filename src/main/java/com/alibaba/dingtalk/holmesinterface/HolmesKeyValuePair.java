package com.alibaba.dingtalk.holmesinterface;

/**
 * One key and its value in a Holmes trace; a flag is carried as "true" or "false".
 */
public class HolmesKeyValuePair {
    public final String key;
    public final String value;

    public HolmesKeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public HolmesKeyValuePair(String key, boolean value) {
        this(key, String.valueOf(value));
    }
}
