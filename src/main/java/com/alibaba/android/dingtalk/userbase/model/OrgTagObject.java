package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/** A feature tag of an org, by its code (e.g. "feature.org.multi-position"). */
public class OrgTagObject implements Serializable {
    public String tagCode;
}
