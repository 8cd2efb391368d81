package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/**
 * A contact of the phone's address book.
 */
public class LocalContactObject implements Serializable {
    public long id;
    public String name;
    public String mobile;
}
