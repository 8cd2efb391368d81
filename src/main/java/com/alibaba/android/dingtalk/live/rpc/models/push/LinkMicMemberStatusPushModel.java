/*
 * Decoded push on member status. It holds a conference id, a list of user models and a separate
 * list of user ids in sorted order, and decode fills each from its @FieldId.
 */
package com.alibaba.android.dingtalk.live.rpc.models.push;

import com.alibaba.android.dingtalk.live.rpc.models.LinkMicConfUserModel;
import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.List;

/**
 * 成员状态有变化推送
 */
public class LinkMicMemberStatusPushModel implements Marshal {
    // 会议Id
    @FieldId(1)
    public String conferenceId;
    // 成员列表
    @FieldId(2)
    public List<LinkMicConfUserModel> userList;

    // 排序后的成员id列表
    @FieldId(3)
    public List<Long> sortedUserList;

    /**
     * The two lists arrive independently under ids 2 and 3, so nothing here ties the entries of
     * sortedUserList to those of userList.
     */
    @Override
    public void decode(int i, Object obj) {
        switch (i) {
            case 1:
                conferenceId = (String) obj;
                break;
            case 2:
                userList = (List<LinkMicConfUserModel>) obj;
                break;
            case 3:
                sortedUserList = (List<Long>) obj;
                break;
        }
    }

    @Override
    public String toString() {
        return "LinkMicMemberStatusPushModel{" +
                "conferenceId='" + conferenceId + '\'' +
                ", userList=" + userList +
                ", sortedUserList=" + sortedUserList +
                '}';
    }
}
