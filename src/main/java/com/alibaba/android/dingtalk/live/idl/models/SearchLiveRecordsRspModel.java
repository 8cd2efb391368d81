package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;
import java.util.List;

/** The recorded lives a search found. */
public class SearchLiveRecordsRspModel {
    @FieldId(1)
    public List<LiveInfoModel> records;
    @FieldId(2)
    public Integer isEnd;
}
