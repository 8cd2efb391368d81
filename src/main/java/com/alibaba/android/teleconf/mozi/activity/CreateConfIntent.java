package com.alibaba.android.teleconf.mozi.activity;

import com.alibaba.android.mozisdk.conf.ConfPreset;

import java.util.List;

/** What a caller asks of a conference it starts: its kind, callees and where it was started. */
public class CreateConfIntent {
    /** The name of a {@link com.alibaba.android.mozisdk.conf.ConfType}. */
    public String confType;
    public String bizType;
    public String confTitle;
    public List<String> calleeList;
    public String fromCid;
    public String extInfo;
    public ConfPreset confPreset;
    public String room;
    public String mediaId;
    public String mediaFileType;
    public String startSource;
    public boolean needPreCreate;
    public boolean fromSecurityGroup;
}
