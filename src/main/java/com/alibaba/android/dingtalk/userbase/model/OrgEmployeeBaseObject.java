package com.alibaba.android.dingtalk.userbase.model;

import com.selrovel.idl.FieldId;

import java.io.Serializable;

/** A person as an employee of an org: the name the org knows them by. */
public class OrgEmployeeBaseObject implements Serializable {
    @FieldId(1)
    public long uid;
    @FieldId(2)
    public String name;
}
