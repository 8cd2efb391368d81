package com.alibaba.android.dingtalk.circle.profession.idl.model;

import com.selrovel.idl.FieldId;

/** Asks for a page of a topic's posts after the cursor ("0" for the first page). */
public class FetchTopicContentsRequestModel {
    @FieldId(1)
    public Long topicId;
    @FieldId(2)
    public String topicName;
    @FieldId(3)
    public Integer bizType;
    @FieldId(4)
    public String bizId;
    @FieldId(5)
    public String cursor;
    @FieldId(6)
    public Integer size;
}
