package com.alibaba.lightapp.runtime.miniapp;

import android.net.Uri;

/** The mini-app runtime: the link that opens a mini app. */
public final class MiniappRuntime {
    private static final MiniappRuntime INSTANCE = new MiniappRuntime();

    public static MiniappRuntime getInstance() {
        return INSTANCE;
    }

    /** The link of an org's micro app (by its app id, agent and org). */
    public String getMiniAppUrl(String appId, String agentId, String corpId) {
        return Uri.parse("dingtalk://dingtalkclient/action/open_micro_app").buildUpon()
                .appendQueryParameter("appId", appId)
                .appendQueryParameter("agentId", agentId)
                .appendQueryParameter("corpId", corpId).build().toString();
    }

    /** The link of a mini app by its mini-app id. */
    public String getMiniAppUrlByMiniAppId(String miniAppId) {
        return Uri.parse("dingtalk://dingtalkclient/action/open_mini_app").buildUpon()
                .appendQueryParameter("miniAppId", miniAppId).build().toString();
    }
}
