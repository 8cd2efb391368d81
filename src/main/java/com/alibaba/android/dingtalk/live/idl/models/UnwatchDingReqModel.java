/*
 * Request with a cid, liveUuid, dingRemindType, selectMode and excludeUids list, filled by decode
 * from field numbers 1 to 5.
 */
package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.List;

public class UnwatchDingReqModel implements Marshal {
    /**
     * The constants take the values 1 to 3 and 1 to 2; decode stores dingRemindType and selectMode
     * as given without comparing them to these constants.
     */
    public static final int DING_APP = 1;
    public static final int DING_CALL = 3;
    public static final int DING_SMS = 2;
    public static final int SELECT_FULL = 1;
    public static final int SELECT_UN_FULL = 2;
    @FieldId(value = 1)
    public String cid;
    @FieldId(value = 3)
    public Integer dingRemindType;
    @FieldId(value = 5)
    public List<Long> excludeUids;
    @FieldId(value = 2)
    public String liveUuid;
    @FieldId(value = 4)
    public Integer selectMode;

    public @interface DingType {
    }

    public @interface SelectMode {
    }

    @Override
    public void decode(int type, Object value) {
        // Field 5 is stored as a raw List, so its elements are not checked to be Long here.
        if (type == 1) {
            cid= (String) value;
        } else if (type == 2) {
            liveUuid= (String) value;
        } else if (type == 3) {
            dingRemindType= (Integer) value;
        } else if (type == 4) {
            selectMode= (Integer) value;
        } else if (type == 5) {
            excludeUids= (List) value;
        }
    }
}
