package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/**
 * A friend of the user, as pushed to the event center.
 */
public class FriendObject implements Serializable {
    public long uid;
}
