package com.alibaba.android.dingtalk.userbase.model;

/**
 * A person's status (busy, on leave, ...): its id, text and icon.
 */
public class PersonStatusObject {
    public String status;
    public String text;
    public String icon;
    /** More of the status: the emoji chosen with it. */
    public PersonStatusExtObject ext;
}
