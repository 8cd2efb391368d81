package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;

import java.util.List;

/** The link-mic list of a live that a para push carries (topic "10", type 10003): who is on it. */
public class EvenWheatBroadCastModel {
    @FieldId(1)
    public List<Long> uids;
}
