package com.alibaba.android.dingtalk.userbase.model;

/** The settings of an org. */
public class OrganizationSettingsObject {
    /** Whether the org's contact lists carry a watermark. */
    public boolean contactWaterMark;
}
