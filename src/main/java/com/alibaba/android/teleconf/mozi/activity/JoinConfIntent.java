package com.alibaba.android.teleconf.mozi.activity;

import java.util.List;

/** What a caller asks of a conference it joins. */
public class JoinConfIntent {
    public String confId;
    public String bizType;
    public String confType;
    public String confTitle;
    public String callerId;
    public String extInfo;
    public List<Long> activeConfMembers;
    public boolean closeMic;
    public boolean closeCamera;
    public boolean needPreJoin;
    public boolean skipCheckMultiClient;
    /** Told how the join that another module asked for went. */
    public com.alibaba.android.dingtalkbase.bizframework.ipc.IApiEventListener joinCallback;
}
