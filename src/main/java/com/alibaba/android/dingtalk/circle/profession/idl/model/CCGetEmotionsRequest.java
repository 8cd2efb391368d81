package com.alibaba.android.dingtalk.circle.profession.idl.model;

/** Asks for a post's emotions, up to size of them. */
public class CCGetEmotionsRequest {
    public Long postId;
    public Integer size;
}
