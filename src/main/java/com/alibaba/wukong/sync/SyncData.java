package com.alibaba.wukong.sync;

/**
 * One item of a sync package: its type and the model it carries.
 */
public class SyncData {
    public int type;
    public Object model;
}
