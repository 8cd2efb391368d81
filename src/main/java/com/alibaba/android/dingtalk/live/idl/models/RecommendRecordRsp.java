package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;
import java.util.List;

/** Recorded lives recommended. */
public class RecommendRecordRsp {
    @FieldId(1)
    public List<LiveInfoModel> records;
}
