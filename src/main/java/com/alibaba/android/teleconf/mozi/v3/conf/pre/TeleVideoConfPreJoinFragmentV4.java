package com.alibaba.android.teleconf.mozi.v3.conf.pre;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.request.JoinConfRequest;
import com.alibaba.android.teleconf.mozi.activity.JoinConfIntent;
import com.alibaba.android.teleconf.moban.interfaces.ViewPluginContext;

/** The pre-join page that answers for its own session until the running page takes over. */
public class TeleVideoConfPreJoinFragmentV4 extends TeleVideoConfPreJoinFragmentV3 implements ViewPluginContext.IActivityAction {

    public static TeleVideoConfPreJoinFragmentV4 newInstance(JoinConfIntent joinIntent, JoinConfRequest joinRequest) {
        return init(new TeleVideoConfPreJoinFragmentV4(), joinIntent, joinRequest);
    }

    @Override
    public IConfSession getConfSession() {
        return joinedSession;
    }
}
