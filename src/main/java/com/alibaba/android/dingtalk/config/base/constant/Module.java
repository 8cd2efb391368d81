package com.alibaba.android.dingtalk.config.base.constant;

/**
 * The modules that configuration is kept under; getValue is the module's name in the config.
 */
public enum Module {
    DING("ding"),
    GENERAL("general"),
    IM("im"),
    CONTACT("contact"),
    HYBRID("hybrid"),
    REALM("realm"),
    SWORK("swork");

    private final String value;

    Module(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
