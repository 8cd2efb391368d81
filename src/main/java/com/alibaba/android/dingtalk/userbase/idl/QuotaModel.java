package com.alibaba.android.dingtalk.userbase.idl;

/**
 * The contact quota of the person, as the server reports it.
 */
public class QuotaModel {
    public Integer quota;
    public Integer used;
}
