package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;
import java.util.List;

/** A page of recorded lives. */
public class ListLiveRecordsRspModel {
    @FieldId(1)
    public List<LiveInfoModel> records;
    @FieldId(2)
    public Integer isEnd;
}
