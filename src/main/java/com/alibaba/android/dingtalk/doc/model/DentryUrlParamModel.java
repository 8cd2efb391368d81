package com.alibaba.android.dingtalk.doc.model;

import com.selrovel.idl.FieldId;

import java.util.Map;

public class DentryUrlParamModel {
    @FieldId(1)
    public Long spaceId;
    @FieldId(2)
    public Long dentryId;
    @FieldId(3)
    public Integer platform;
    @FieldId(4)
    public String fileExt;
    @FieldId(5)
    public Map<String, String> extensions;
}
