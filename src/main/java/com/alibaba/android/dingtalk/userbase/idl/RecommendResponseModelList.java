package com.alibaba.android.dingtalk.userbase.idl;

import com.selrovel.idl.FieldId;

import java.util.List;

/**
 * IDL answer with the recommended people, first the most recommended.
 */
public final class RecommendResponseModelList {
    @FieldId(1)
    public List<RecommendResponseModel> recommendResponseModelList;
}
