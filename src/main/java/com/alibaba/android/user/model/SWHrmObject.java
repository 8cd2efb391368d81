package com.alibaba.android.user.model;

import com.selrovel.idl.FieldId;

/** An org's hiring (HR) service: whether the org has it open. */
public class SWHrmObject {
    @FieldId(1)
    public Long orgId;
    @FieldId(2)
    public Boolean opened;
}
