package com.alibaba.android.dingtalk.live.rpc.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.List;

/**
 * 连麦会议信息
 */
public class LinkMicConfInfoModel implements Marshal {
    @FieldId(1)
    public String conferenceId;
    @FieldId(2)
    public List<LinkMicConfUserModel> userList;

    @Override
    public void decode(int i, Object obj) {
        switch (i) {
            case 1: conferenceId = (String) obj; break;
            case 2: userList = (List<LinkMicConfUserModel>) obj; break;
        }
    }
}
