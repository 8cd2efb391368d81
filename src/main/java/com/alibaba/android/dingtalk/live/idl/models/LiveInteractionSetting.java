package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/**
 * 直播互动设置
 */
public final class LiveInteractionSetting implements Marshal {
    @FieldId(1)
    public Boolean disableComment;
    @FieldId(2)
    public Boolean disableSyncGroupMsg;
    @FieldId(3)
    public Boolean enableWaterMask;
    @FieldId(4)
    public Boolean allowAudienceLinkMic;
    /** The praise switch: the audience may not praise the live. */
    @FieldId(5)
    public Boolean disableThumbup;

    @Override
    public final void decode(int type, Object value) {
        if (type == 1) {
            disableComment = (Boolean) value;
        } else if (type == 2) {
            disableSyncGroupMsg = (Boolean) value;
        } else if (type == 3) {
            enableWaterMask = (Boolean) value;
        } else if (type == 4) {
            allowAudienceLinkMic = (Boolean) value;
        } else if (type == 5) {
            disableThumbup = (Boolean) value;
        }
    }
}
