/*
 * Plain, non-serializable holder of conference creation output for the SDK, including access info,
 * room, RTC mode, amount, engine type and live details.
 */
package com.alibaba.android.mozisdk.conf.service.confrpc.object;

import com.alibaba.android.mozisdk.mozi.client.AccessInfo;

public class CreateConfResultObject {
    /**
     * 无线会议返回的ccm结构
     */
    public AccessInfo accessInfo;
    public Integer protocolVersion;
    public String roomId;
    public String rtcMode;
    /**
     * amount and engineType are primitives and default to 0 when unset, while the boxed
     * protocolVersion defaults to null.
     */
    public int amount;
    public String amountTips;
    public int engineType;// EngineType.XX

    /**
     * 一场会议唯一id
     */
    public String liveUuid;

    /**
     * 是否是正在使用精准互拨。
     */
    public boolean mutualDial = false;

    public String inputStreamUrl;
}
