package com.alibaba.android.dingtalk.circle.profession.idl.model;

import com.selrovel.idl.FieldId;

/** What a link into the feed asks to see first: a post, a circle or a topic, or the link's own data. */
public class FetchContentSpecialTopModel {
    @FieldId(1)
    public Long postId;
    @FieldId(2)
    public Long circleId;
    @FieldId(3)
    public Long topicId;
    @FieldId(4)
    public String json;
}
