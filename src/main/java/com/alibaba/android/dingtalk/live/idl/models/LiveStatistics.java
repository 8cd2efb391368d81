package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.Marshal;

/**
 * 直播统计数据
 */
public final class LiveStatistics implements Marshal {
    @Override
    public final void decode(int type, Object value) {
    }
}
