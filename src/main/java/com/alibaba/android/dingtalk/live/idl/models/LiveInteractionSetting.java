package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.Marshal;

/**
 * 直播互动设置
 */
public final class LiveInteractionSetting implements Marshal {
    @Override
    public final void decode(int type, Object value) {
    }
}
