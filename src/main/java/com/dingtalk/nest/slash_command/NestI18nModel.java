/*
 * Holds one text in two locales, a zhCn and an enUs string, either of which may be null; the
 * no-argument constructor leaves both null.
 */
package com.dingtalk.nest.slash_command;

public final class NestI18nModel {
    public String zhCn;
    public String enUs;

    public NestI18nModel(String zhCn, String enUs) {
        this.zhCn = zhCn;
        this.enUs = enUs;
    }

    public NestI18nModel() {
    }

    public final String getZhCn() {
        return zhCn;
    }

    public final String getEnUs() {
        return enUs;
    }

    public final String toString() {
        return "NestI18nModel{"  +
                "zhCn=" + this.zhCn  + "," +
                "enUs=" + this.enUs  + "" +
                "}";
    }
}
