package com.alibaba.android.dingtalk.userbase.model;

import java.util.Map;

/** A person's profile: uid, avatar and the extension values of their settings. */
public class UserProfileObject {
    public long uid;
    public String avatarMediaId;
    public Map<String, String> extensionMap;
}
