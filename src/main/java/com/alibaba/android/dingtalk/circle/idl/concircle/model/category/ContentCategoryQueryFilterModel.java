package com.alibaba.android.dingtalk.circle.idl.concircle.model.category;

import com.selrovel.idl.FieldId;

/** Narrows the categories asked for: videoSlip asks for those shown as a video slip. */
public class ContentCategoryQueryFilterModel {
    @FieldId(1)
    public Boolean videoSlip;
}
