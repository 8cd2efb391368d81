package com.alibaba.android.dingtalk.circle.profession.idl.model;

import java.util.List;

/** A post's emotions, as sent: one entry a person gave. */
public class CCGetEmotionsResponse {
    public List<CCCommentModel> emotions;
    public Integer totalSize;
}
