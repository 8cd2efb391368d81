/*
 * Decoded push describing a command on a conference member. It holds a conference id, a numeric
 * command type, a text payload and the model of the user who issued it. decode fills each of these
 * from the field with the matching @FieldId.
 */
package com.alibaba.android.dingtalk.live.rpc.models.push;

import com.alibaba.android.dingtalk.live.rpc.models.LinkMicConfUserModel;
import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/**
 * 会议成员的操作
 */
public class LinkMicConfMemberCommandPushModel implements Marshal {
    // 会议Id
    @FieldId(1)
    public String conferenceId;

    // 会议成员操作类型
    @FieldId(2)
    public Integer commandType;

    // 会议成员操作内容
    @FieldId(3)
    public String commandContent;

    // 操作人信息
    @FieldId(4)
    public LinkMicConfUserModel commanderUser;

    @Override
    public void decode(int i, Object obj) {
        switch (i) {
            case 1:
                conferenceId = (String) obj;
                break;
            case 2:
                commandType = (Integer) obj;
                break;
            case 3:
                commandContent = (String) obj;
                break;
            case 4:
                commanderUser = (LinkMicConfUserModel) obj;
                break;
        }
    }

    @Override
    public String toString() {
        return "LinkMicConfMemberCommandPushModel{" +
                "conferenceId='" + conferenceId + '\'' +
                ", commandType=" + commandType +
                ", commandContent='" + commandContent + '\'' +
                ", commanderUser=" + commanderUser +
                '}';
    }
}
