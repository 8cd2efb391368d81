package com.alibaba.android.mozisdk.mozi.session.sdk;

import android.content.Context;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.confrpc.IConfRpcService;
import com.alibaba.android.mozisdk.mozi.client.RtcClient;
import com.alibaba.android.mozisdk.mozi.client.RtcParticipant;

/** What a conference session gets from its media SDK: its media client, its server calls, member hooks. */
public interface RtcSession {
    RtcClient createClient(Context context, IConfSession session);

    IConfRpcService createService(IConfSession session);

    void onParticipantJoin(IConfSession session, RtcParticipant participant);

    void onParticipantLeave(IConfSession session, RtcParticipant participant);
}
