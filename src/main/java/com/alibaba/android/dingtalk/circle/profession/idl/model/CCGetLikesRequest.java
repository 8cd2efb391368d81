package com.alibaba.android.dingtalk.circle.profession.idl.model;

/** Asks for a page of a post's likes after the cursor ("" for the first page). */
public class CCGetLikesRequest {
    public Long postId;
    public String cursor;
    public Integer size;
}
