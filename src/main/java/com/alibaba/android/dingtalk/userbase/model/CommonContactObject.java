package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/**
 * A contact the person keeps in common use: a user with the name the person gave them.
 */
public class CommonContactObject implements Serializable {
    public long uid;
    public String name;
    public String orgName;
    public String orgTitle;
}
