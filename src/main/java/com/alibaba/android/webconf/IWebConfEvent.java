package com.alibaba.android.webconf;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfInfoModel;

import java.util.List;

/** What a web conference page is told of its session. */
public interface IWebConfEvent {
    void onSessionStatusChanged(MoziConfInfoModel confInfoModel);

    void onMemberChanged(IConfSession confSession);

    void onMemberMainStatusChanged(ConfMember member);

    void onMemberPermissionStatusChanged(ConfMember member);

    void onMemberSpeakingStatusChanged(List<ConfMember> speakingMemberList);
}
