package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.List;

public class GetOfflineListRspModel implements Marshal {
    @FieldId(1)
    public Boolean hasMore;
    @FieldId(2)
    public List<OnlineUserModel> offlineUsers;

    @Override
    public void decode(int i, Object obj) {
        switch (i) {
            case 1: hasMore = (Boolean) obj; break;
            case 2: offlineUsers = (List<OnlineUserModel>) obj; break;
        }
    }
}
