package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public class OnlineUserModel implements Marshal {
    @FieldId(1)
    public Long uid;
    @FieldId(2)
    public String nick;
    @FieldId(3)
    public Boolean support;

    @Override
    public void decode(int i, Object obj) {
        switch (i) {
            case 1: uid = (Long) obj; break;
            case 2: nick = (String) obj; break;
            case 3: support = (Boolean) obj; break;
        }
    }
}
