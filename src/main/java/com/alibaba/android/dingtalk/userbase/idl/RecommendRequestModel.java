package com.alibaba.android.dingtalk.userbase.idl;

import com.selrovel.idl.FieldId;

/**
 * IDL request for recommended people: the business, the scene asking and the kind of recommendation.
 */
public final class RecommendRequestModel {
    @FieldId(1)
    public String bizType;

    @FieldId(2)
    public String scene;

    @FieldId(3)
    public String recommendType;
}
