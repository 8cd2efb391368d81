// Stands in for the maker's satisfaction (feedback) service answer: whether to show the feedback
// (1 shows it), the business it is about and what it asks (both JSON).
package com.alibaba.dingding.bean.idl;

import com.selrovel.idl.FieldId;

public class SatisfactionResponse {
    @FieldId(1)
    public Integer show;
    @FieldId(2)
    public String bizInfo;
    @FieldId(3)
    public String data;
}
