// Stands in for the maker's satisfaction (feedback) service model: who asks for which feedback.
package com.alibaba.dingding.bean.idl;

import com.selrovel.idl.FieldId;

public class SatisfactionModel {
    @FieldId(1)
    public String uid;
    @FieldId(2)
    public String feedBackId;
}
