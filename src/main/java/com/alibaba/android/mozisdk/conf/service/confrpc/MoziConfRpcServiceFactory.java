package com.alibaba.android.mozisdk.conf.service.confrpc;

import com.alibaba.android.mozisdk.conf.IConfSession;

/** The conference server's calls for a session, by its business type. */
public final class MoziConfRpcServiceFactory {
    private MoziConfRpcServiceFactory() {
    }

    public static IConfRpcService create(IConfSession session) {
        return new MoziConfRpcServiceImpl(session.getConfInfo() == null ? null : session.getConfInfo().bizType);
    }
}
