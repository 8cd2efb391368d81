/*
 * Lists the channels a meeting invite can be sent through, each with a fixed string returned by
 * typeValue.
 */
package com.alibaba.dingtalk.telebase.models;

public enum ConfInviteType {
    DINGTALK("dd"), WEIXIN("weixin"), QQ("qq"), COPY("copy"), SMS("sms"), EMAIL("email"), CALENDAR("calendar");

    private String mType;

    private ConfInviteType(String type) {
        mType = type;
    }

    public final String typeValue() {
        return mType;
    }
}
