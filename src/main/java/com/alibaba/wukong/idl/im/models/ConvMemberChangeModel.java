package com.alibaba.wukong.idl.im.models;

/** A change of a conversation's members, by its type. */
public class ConvMemberChangeModel {
    public int changeType;
}
