package com.alibaba.android.dingtalk.userbase.model;

/**
 * The entries the person's main organisation customises; showCircle 1 means the organisation
 * shows its own circle.
 */
public class CustomEntryConfigObject {
    public int showCircle;
}
