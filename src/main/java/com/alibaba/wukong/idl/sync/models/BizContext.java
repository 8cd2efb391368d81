package com.alibaba.wukong.idl.sync.models;

/** The business context of a sync push: how it was pushed. */
public class BizContext {
    public Integer pushType;
}
