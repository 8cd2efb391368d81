package com.alibaba.android.dingtalk.userbase.model;

/**
 * More of a person's status: the key of the emoji chosen with it.
 */
public class PersonStatusExtObject {
    public String emojiKey;
}
