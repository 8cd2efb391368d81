package com.alibaba.android.dingtalk.userbase.model;

/** A medal an org gave a person; the profile shows its thumbnail. */
public class MedalTemplateObject {
    public String thumbnailMediaId;
}
