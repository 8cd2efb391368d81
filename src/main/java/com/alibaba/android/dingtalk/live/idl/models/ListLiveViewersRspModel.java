package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;
import java.util.List;

/** A page of a live's viewers. */
public class ListLiveViewersRspModel {
    @FieldId(1)
    public List<Long> viewerUids;
    @FieldId(2)
    public Integer isEnd;
}
