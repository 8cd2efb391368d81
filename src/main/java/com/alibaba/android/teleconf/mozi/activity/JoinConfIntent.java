package com.alibaba.android.teleconf.mozi.activity;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.utils.DDCallback;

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
    /** Told of the conference joined for a web page (the meeting club's). */
    public DDCallback<IConfSession> joinCallback;
}
