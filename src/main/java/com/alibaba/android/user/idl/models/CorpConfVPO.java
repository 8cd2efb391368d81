package com.alibaba.android.user.idl.models;

/** One config switch of a corp: its key and value. */
public final class CorpConfVPO {
    public String corpId;
    public String key;
    public Boolean value;
}
