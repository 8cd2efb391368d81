package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.List;

public class QueryOnlineUserRspModel implements Marshal {
    @FieldId(1)
    public List<OnlineUserModel> matchedUsers;

    @Override
    public void decode(int i, Object obj) {
        switch (i) {
            case 1: matchedUsers = (List<OnlineUserModel>) obj; break;
        }
    }
}
