package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;

import java.util.List;

/** The server's answer, as sent. */
public class ListAnchorRspModel {
    @FieldId(1)
    public List<AnchorModel> anchors;
    @FieldId(2)
    public Integer isEnd;
}
