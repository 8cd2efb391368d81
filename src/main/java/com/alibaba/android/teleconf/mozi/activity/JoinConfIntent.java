package com.alibaba.android.teleconf.mozi.activity;

import com.alibaba.android.mozisdk.conf.IConfSession;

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
    /** Told how the join went: by another module that asked for it, or by the meeting club's web page. */
    public com.alibaba.android.dingtalkbase.bizframework.ipc.IApiEventListener<IConfSession> joinCallback;
}
