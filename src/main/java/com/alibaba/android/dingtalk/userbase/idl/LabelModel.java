package com.alibaba.android.dingtalk.userbase.idl;

/**
 * A label of an external contact, as the server sends it.
 */
public class LabelModel {
    public Long id;
    public String name;
    public Integer color;
}
