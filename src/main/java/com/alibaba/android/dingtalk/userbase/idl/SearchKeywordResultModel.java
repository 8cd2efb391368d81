package com.alibaba.android.dingtalk.userbase.idl;

import com.selrovel.idl.FieldId;

/**
 * IDL model of a keyword search hit: uid and mobile.
 */
public final class SearchKeywordResultModel {
    @FieldId(1)
    public String uid;
    @FieldId(2)
    public String mobile;
}
