package com.alibaba.android.dingtalk.circle.idl.concircle;

import com.selrovel.idl.FieldId;

/** A topic posts are gathered under, as sent. */
public class PostTopicModel {
    @FieldId(1)
    public Long topicId;
    @FieldId(2)
    public String topicName;
    @FieldId(3)
    public Integer postCount;
}
