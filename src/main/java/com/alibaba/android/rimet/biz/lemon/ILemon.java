package com.alibaba.android.rimet.biz.lemon;

/**
 * The config centre: a module's value of a key, from the first source that has one; a read may wait up to
 * the milliseconds given for a source still loading.
 */
public interface ILemon {
    String getStringValue(String module, String key, String defaultValue);

    String getStringValue(String module, String key, long millisecond, String defaultValue);

    boolean getBooleanValue(String module, String key, boolean defaultValue);

    boolean getBooleanValue(String module, String key, long millisecond, boolean defaultValue);
}
