package com.alibaba.android.dingtalk.userbase.idl.resume;

/** Asks for a person's resume as the viewer (currentUid) may see it. */
public final class QueryUserResumeReqModel {
    public Long currentUid;
    public Long uid;
}
