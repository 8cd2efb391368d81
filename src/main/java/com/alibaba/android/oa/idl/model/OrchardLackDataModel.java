package com.alibaba.android.oa.idl.model;

import com.selrovel.idl.FieldId;

/** Reports that an org's workbench lacks data (msg says what). */
public class OrchardLackDataModel {
    @FieldId(1)
    public String corpId;
    @FieldId(2)
    public String msg;
}
