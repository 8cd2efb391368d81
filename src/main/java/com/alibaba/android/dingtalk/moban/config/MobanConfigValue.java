package com.alibaba.android.dingtalk.moban.config;

/** One config value of the template config module: its type and its text. */
public class MobanConfigValue {

    public enum ConfigType {
        JSON
    }

    public ConfigType configType;
    public String configValue;
}
