package com.alibaba.android.dingtalk.circle.profession.idl.model;

import com.selrovel.idl.FieldId;

import java.util.List;

/** A post's emotions, as sent: one entry a person gave. */
public class CCGetEmotionsResponse {
    @FieldId(1)
    public List<CCCommentModel> emotions;
    @FieldId(2)
    public Integer totalSize;
}
