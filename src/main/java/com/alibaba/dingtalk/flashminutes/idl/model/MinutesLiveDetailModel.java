package com.alibaba.dingtalk.flashminutes.idl.model;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the minutes server: a live replay to turn into minutes.
 */
public class MinutesLiveDetailModel {
    @FieldId(1)
    public String liveUuid;
    @FieldId(2)
    public Long anchorUid;
    @FieldId(3)
    public String title;
    @FieldId(4)
    public String cid;
    @FieldId(5)
    public Long duration;
}
