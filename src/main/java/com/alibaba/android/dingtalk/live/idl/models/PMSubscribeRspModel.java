package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public class PMSubscribeRspModel implements Marshal {
    @FieldId(1)
    public Integer role;
    @FieldId(2)
    public Integer period;

    @Override
    public void decode(int i, Object obj) {
        switch (i) {
            case 1: role = (Integer) obj; break;
            case 2: period = (Integer) obj; break;
        }
    }
}
