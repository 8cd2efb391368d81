package com.alibaba.android.dingtalkim.announcement.idl.model;

/** A yes/no answer of the announcement service. */
public class BooleanResponse {
    public Boolean result;
}
