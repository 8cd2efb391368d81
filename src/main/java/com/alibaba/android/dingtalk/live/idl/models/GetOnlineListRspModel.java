package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.List;

public class GetOnlineListRspModel implements Marshal {
    @FieldId(1)
    public Boolean hasMore;
    @FieldId(2)
    public List<OnlineUserModel> onlineUsers;

    @Override
    public void decode(int i, Object obj) {
        switch (i) {
            case 1: hasMore = (Boolean) obj; break;
            case 2: onlineUsers = (List<OnlineUserModel>) obj; break;
        }
    }
}
