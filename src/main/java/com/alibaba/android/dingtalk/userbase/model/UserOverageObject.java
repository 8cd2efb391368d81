package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/**
 * The rights a user has; a higher level has more.
 */
public class UserOverageObject implements Serializable {
    public int userRightsLevel;
}
