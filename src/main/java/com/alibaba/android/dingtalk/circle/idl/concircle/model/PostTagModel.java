package com.alibaba.android.dingtalk.circle.idl.concircle.model;

/** A tag of a post as the server sends it: a topic or the plate's tag. */
public class PostTagModel {
    public Long tagId;
    public String name;
    public Integer tagType;
    public String bizId;
}
