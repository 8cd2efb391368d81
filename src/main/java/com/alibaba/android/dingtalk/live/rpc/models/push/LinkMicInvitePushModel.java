/*
 * Decoded invite push holding the conference's info model and the invitee's user model, which
 * decode sets from field ids 1 and 2.
 */
package com.alibaba.android.dingtalk.live.rpc.models.push;

import com.alibaba.android.dingtalk.live.rpc.models.LinkMicConfInfoModel;
import com.alibaba.android.dingtalk.live.rpc.models.LinkMicConfUserModel;
import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/**
 * 会议邀请推送信息
 */
public class LinkMicInvitePushModel implements Marshal {
    // 会议信息
    @FieldId(1)
    public LinkMicConfInfoModel confInfo;

    // 被邀请人信息
    @FieldId(2)
    public LinkMicConfUserModel confInvitee;

    /**
     * Both values are cast directly to their model types. Other ids are ignored, and a null value
     * leaves the field null.
     */
    @Override
    public void decode(int i, Object obj) {
        switch (i) {
            case 1:
                confInfo = (LinkMicConfInfoModel) obj;
                break;
            case 2:
                confInvitee = (LinkMicConfUserModel) obj;
                break;
        }
    }
}
