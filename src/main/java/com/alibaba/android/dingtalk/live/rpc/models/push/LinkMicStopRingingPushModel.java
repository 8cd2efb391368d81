/*
 * Decoded push saying ringing should stop for a conference, with a numeric stop code and a text
 * reason, filled by decode per @FieldId.
 */
package com.alibaba.android.dingtalk.live.rpc.models.push;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/**
 * 停止响铃的推送信息
 */
public class LinkMicStopRingingPushModel implements Marshal {
    // 会议id
    @FieldId(1)
    public String conferenceId;

    // 停止响铃状态码
    @FieldId(2)
    public Integer stopCode;

    // 停止响铃时的描述信息
    @FieldId(3)
    public String stopReason;

    /**
     * Ids 1 to 3 map to conferenceId, stopCode and stopReason, and any other id is ignored.
     */
    @Override
    public void decode(int i, Object obj) {
        switch (i) {
            case 1:
                conferenceId = (String) obj;
                break;
            case 2:
                stopCode = (Integer) obj;
                break;
            case 3:
                stopReason = (String) obj;
                break;
        }
    }
}
