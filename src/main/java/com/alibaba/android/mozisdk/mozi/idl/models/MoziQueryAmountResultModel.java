package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/** What is left of a paid function. */
public final class MoziQueryAmountResultModel implements Marshal {
    @FieldId(1)
    public Integer amount;

    @FieldId(2)
    public String amountTips;

    @FieldId(3)
    public Boolean isBusinessOrgMember;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                amount = (Integer) value;
                break;
            case 2:
                amountTips = (String) value;
                break;
            case 3:
                isBusinessOrgMember = (Boolean) value;
                break;
            default:
                break;
        }
    }
}
