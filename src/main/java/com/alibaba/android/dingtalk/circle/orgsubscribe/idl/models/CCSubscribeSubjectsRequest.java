package com.alibaba.android.dingtalk.circle.orgsubscribe.idl.models;

import com.selrovel.idl.FieldId;

import java.util.List;

/** Follows (or stops following) the subjects of the given categories. */
public class CCSubscribeSubjectsRequest {
    @FieldId(1)
    public List<String> subjectCategoryIds;
}
