package com.alibaba.android.dingtalk.userbase.idl;

import java.io.Serializable;

/** An organisation in short, as a profile lists it (its family organisations). */
public class SimpleOrgInfoModel implements Serializable {
    public String corpId;
    public String orgName;
}
