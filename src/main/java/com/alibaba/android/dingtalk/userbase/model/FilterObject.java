package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/**
 * Which people a contact list shows: those of a micro app, with or without subordinates.
 */
public class FilterObject implements Serializable {
    public String appId;
    public boolean showSubEmp;
}
