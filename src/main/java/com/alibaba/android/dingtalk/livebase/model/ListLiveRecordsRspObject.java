package com.alibaba.android.dingtalk.livebase.model;

import java.util.List;

/** A page of recorded lives; isEnd when no page follows. */
public class ListLiveRecordsRspObject {
    public List<LiveInfoObject> records;
    public boolean isEnd;
}
