/*
 * Decoded push carrying a conference id and a list of LinkMicConfUserModel entries. decode stores
 * each incoming value in the public field whose @FieldId matches the number it receives.
 */
package com.alibaba.android.dingtalk.live.rpc.models.push;

import com.alibaba.android.dingtalk.live.rpc.models.LinkMicConfUserModel;
import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.List;

/**
 * linkmic模块申请人列表
 */
public class LinkMicApplyMemberPushModel implements Marshal {
    // 会议Id
    @FieldId(1)
    public String conferenceId;
    // 申请人列表
    @FieldId(2)
    public List<LinkMicConfUserModel> userList;

    @Override
    public void decode(int i, Object obj) {
        switch (i) {
            case 1:
                conferenceId = (String) obj;
                break;
            case 2:
                userList = (List<LinkMicConfUserModel>) obj;
                break;
        }
    }

    @Override
    public String toString() {
        return "LinkMicApplyMemberPushModel{" +
                "conferenceId='" + conferenceId + '\'' +
                ", userList=" + userList +
                '}';
    }
}
