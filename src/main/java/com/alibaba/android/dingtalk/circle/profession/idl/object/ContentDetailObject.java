package com.alibaba.android.dingtalk.circle.profession.idl.object;

/** What a post holds; contentType tells the kinds apart. */
public class ContentDetailObject {
    public int contentType;
}
