package com.alibaba.android.teleconf.sdk.idl.model;

import com.selrovel.idl.FieldId;

/**
 * How the callee is shown: their number (none when hidden), and their relation to the caller (1: no
 * org in common).
 */
public class GetCallUserDisplayInfoRspModel {
    @FieldId(1)
    public String userPhone;
    @FieldId(2)
    public int relation;
}
