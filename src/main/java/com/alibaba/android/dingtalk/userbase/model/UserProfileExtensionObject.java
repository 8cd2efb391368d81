package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/** The signed-in person's profile with its extensions. */
public class UserProfileExtensionObject implements Serializable {
    public long uid;

    public UserProfileExtensionObject() {
    }

    public UserProfileExtensionObject(long uid) {
        this.uid = uid;
    }
}
