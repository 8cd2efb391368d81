package com.alibaba.android.teleconf.sdk.idl.model;

import com.selrovel.idl.FieldId;

/**
 * Asks how the callee of a call over an org's business line is shown to the caller.
 */
public class GetCallUserDisplayInfoReqModel {
    @FieldId(1)
    public Long currentCallOrg;
    @FieldId(2)
    public Long calleeUid;
    @FieldId(3)
    public Boolean hideCalleeNumber;
}
