package com.alibaba.android.dingtalkim.models;

/** A sound a group's new messages can ring with. */
public class GroupRingObject implements java.io.Serializable {
    public String ringId;
    public String ringName;
}
