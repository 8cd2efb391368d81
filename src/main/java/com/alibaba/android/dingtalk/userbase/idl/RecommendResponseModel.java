package com.alibaba.android.dingtalk.userbase.idl;

import com.selrovel.idl.FieldId;

/**
 * IDL model of one recommended person.
 */
public final class RecommendResponseModel {
    @FieldId(1)
    public Long uid;
}
