package com.alibaba.android.dingtalk.userbase.model;

/**
 * The guide to set a status: the status shown and the guide's icon.
 */
public class PersonStatusGuideObject {
    public PersonStatusObject mStatus;
    public String mGuideIcon;
    public boolean mGuideEnable;
}
