package com.alibaba.dingtalk.flashminutes.idl.model;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the minutes server: a recording to create, for the business (meeting, offline
 * record) it belongs to.
 */
public class CreateFlashMinutesRequest {
    @FieldId(1)
    public Integer businessType;
    @FieldId(2)
    public String businessOrder;
    @FieldId(3)
    public String title;
    @FieldId(4)
    public Integer audioFormat;
    @FieldId(5)
    public String clientVersion;
    @FieldId(6)
    public Integer clientType;
    @FieldId(7)
    public String deviceId;
    @FieldId(8)
    public Long notifyChannelFlags;
}
