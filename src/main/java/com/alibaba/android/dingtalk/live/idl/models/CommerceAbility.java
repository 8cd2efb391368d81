package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;

/** What the owner's org has bought for its lives. */
public class CommerceAbility {
    @FieldId(1)
    public Boolean allowLinkShare;
    @FieldId(2)
    public Boolean allowWaterMask;
}
