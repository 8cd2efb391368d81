/*
 * Top-level link-mic push envelope. Its scalar fields identify the conference, client, push type
 * and sync version, and fields 6 to 11 hold nested push models from this package that are already
 * decoded. decode is called per received field and fills the slot with the same @FieldId, so
 * nested slots whose ids never arrive stay null.
 */
package com.alibaba.android.dingtalk.live.rpc.models.push;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/**
 * PUSH接收Model
 */
public class LinkMicConfPushModel implements Marshal {
    // 会议id
    @FieldId(1)
    public String conferenceId;

    // 用户cid
    @FieldId(2)
    public String cid;

    // uuid
    @FieldId(3)
    public String uuid;

    // 推送类型
    @FieldId(4)
    public Integer pushType;

    // 同步版本号
    @FieldId(5)
    public Long syncVersion;

    // 会议邀请推送信息
    @FieldId(6)
    public LinkMicInvitePushModel invitePushModel;

    // 成员状态订阅信息
    @FieldId(7)
    public LinkMicMemberStatusPushModel memberStatusPushModel;

    // 成员操作信息
    @FieldId(8)
    public LinkMicConfMemberCommandPushModel memberCommandPushModel;

    // 停止响铃推送
    @FieldId(9)
    public LinkMicStopRingingPushModel stopRingingPushModel;

    // 申请人添加消息
    @FieldId(10)
    public LinkMicApplyMemberPushModel applyMemberPushModel;

    // 布局方式有变化
    @FieldId(11)
    public LinkMicConfInfoChangePushModel confInfoChangePushModel;

    /**
     * Ids 6 to 11 expect the nested objects to arrive already built, because each value is cast
     * straight to its sibling model type. An id outside 1 to 11 is ignored.
     */
    @Override
    public void decode(int i, Object obj) {
        switch (i) {
            case 1:
                conferenceId = (String) obj;
                break;
            case 2:
                cid = (String) obj;
                break;
            case 3:
                uuid = (String) obj;
                break;
            case 4:
                pushType = (Integer) obj;
                break;
            case 5:
                // The value is cast to the boxed Long, so a value delivered as another numeric
                // box, such as Integer, throws ClassCastException.
                syncVersion = (Long) obj;
                break;
            case 6:
                invitePushModel = (LinkMicInvitePushModel) obj;
                break;
            case 7:
                memberStatusPushModel = (LinkMicMemberStatusPushModel) obj;
                break;
            case 8:
                memberCommandPushModel = (LinkMicConfMemberCommandPushModel) obj;
                break;
            case 9:
                stopRingingPushModel = (LinkMicStopRingingPushModel) obj;
                break;
            case 10:
                applyMemberPushModel = (LinkMicApplyMemberPushModel) obj;
                break;
            case 11:
                confInfoChangePushModel = (LinkMicConfInfoChangePushModel) obj;
                break;
        }
    }
}
